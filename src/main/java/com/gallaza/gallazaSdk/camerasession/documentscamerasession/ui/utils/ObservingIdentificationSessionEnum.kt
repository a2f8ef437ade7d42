package com.gallaza.gallazaSdk.camerasession.documentscamerasession.ui.utils

/**
 * Used to determine the current observed identification session, or to enforce an identification session type for a camera session.
 */
enum class ObservingIdentificationSessionEnum {
    REGULAR,
    RETAKE,
    ANALYZATION,
}
