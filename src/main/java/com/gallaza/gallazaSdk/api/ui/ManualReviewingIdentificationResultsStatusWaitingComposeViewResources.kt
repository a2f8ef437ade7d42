/*
 * Holds the fixed texts for a waiting screen shown during manual review of identification results,
 * along with two live flows and the back-to-account button resources.
 */
package com.gallaza.gallazaSdk.api.ui

import kotlinx.coroutines.flow.StateFlow as TimeState
import com.gallaza.gallazaSdk.identificationresults.presentation.state.BackToAccountButtonResources
import com.gallaza.gallazaSdk.identificationresults.presentation.state.ManualWaitingScreenState

/**
 * StateFlow is imported as TimeState, so state and time are read-only flows: a consumer reads or
 * collects their current values, and this holder cannot change them. time may hold null.
 */
data class ManualReviewingIdentificationResultsStatusWaitingComposeViewResources(
    val title: String,
    val description: String,
    val durationDescription: String,
    val firstCardTitle: String,
    val secondCardTitle: String,
    val state: TimeState<ManualWaitingScreenState>,
    val time: TimeState<String?>,
    val backToAccountButtonResources: BackToAccountButtonResources,
)
