package com.gallaza.gallazaSdk.api.ui

/**
 * Holds the shared compose bases together with the manual-review waiting screen's resources.
 * Equality compares both.
 */
data class GallazaManualReviewingIdentificationResultsStatusWaitingComposeViewData(
    val gallazaComposeBases: GallazaComposeBases,
    val resources: ManualReviewingIdentificationResultsStatusWaitingComposeViewResources,
)
