package com.gallaza.gallazaSdk.identificationresults.data.models

/** The manual review's outcome: whether it was reviewed and whether it was approved. */
data class ManualIdentificationResults(
    val manualReviewed: Boolean,
    val manualApproved: Boolean,
)
