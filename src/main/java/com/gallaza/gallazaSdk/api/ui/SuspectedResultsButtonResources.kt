package com.gallaza.gallazaSdk.api.ui

/**
 * [SuspectedResultsButtonResources] hold the button shown on a Suspected result
 */
data class SuspectedResultsButtonResources(
    val suspectedResultsButton: SuspectedResultsButton
)
