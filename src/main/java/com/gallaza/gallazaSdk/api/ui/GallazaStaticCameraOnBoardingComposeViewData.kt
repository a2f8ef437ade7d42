package com.gallaza.gallazaSdk.api.ui

/**
 * Holds the shared compose bases together with the static camera on-boarding screen's resources.
 * Equality compares both.
 */
data class GallazaStaticCameraOnBoardingComposeViewData(
    val gallazaComposeBases: GallazaComposeBases,
    val resources: StaticCameraOnBoardingComposeViewResources,
)
