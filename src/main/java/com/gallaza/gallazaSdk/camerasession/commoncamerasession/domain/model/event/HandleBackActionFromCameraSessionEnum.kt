package com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event

/**
 * Enum to handle back action in camera session.
 */
enum class HandleBackActionFromCameraSessionEnum {
    NavigateToDocumentSelection,
    NavigateToCountrySelection,
    CloseSDK,
    NavigateToProviderSelection,
    NavigateToQuestionnaire,
    NavigateToConfirmationView,
}
