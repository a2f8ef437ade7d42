package com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event

/**
 * Enum for gallaza camera view types.
 */
enum class GallazaCameraViewTypeEnum {
    WithRectangle,
    WithoutRectangle,
}
