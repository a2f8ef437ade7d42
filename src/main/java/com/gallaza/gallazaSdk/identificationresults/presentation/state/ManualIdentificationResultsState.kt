/*
 * Tracks a manual identification check: not started, waiting with a time string, failed with an
 * error string, suspected, or succeeded with a results view model. Only the not-started and
 * suspected cases carry no data.
 */
package com.gallaza.gallazaSdk.identificationresults.presentation.state

import identification.ManualIdentificationResultsUIViewModel

sealed class ManualIdentificationResultsState {
    object NotStartedChecking : ManualIdentificationResultsState()
    data class WaitingForResults(val time: String) : ManualIdentificationResultsState()
    data class ManualIdentificationResultFailed(val gallazaErrorResponse: String) : ManualIdentificationResultsState()
    object ManualIdentificationResultSuspected : ManualIdentificationResultsState()
    data class ManualIdentificationResultSuccess(val identificationResults: ManualIdentificationResultsUIViewModel) : ManualIdentificationResultsState()
}
