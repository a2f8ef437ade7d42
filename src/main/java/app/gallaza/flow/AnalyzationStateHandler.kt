/*
 * Handles each SyncState from the analysis stream, which is observed on the main scheduler.
 */
package app.gallaza.flow

import analysis.AnalysisResult as AnalyzationResult
import app.flow3.SyncState
import events.Event

/** Updates the loading and result state from the analysis outcome. */
class AnalyzationStateHandler(
    private val viewModel: DocumentAnalyzationViewModel,
) : Function1<SyncState, Unit> {

    override fun invoke(state: SyncState) {
        when (state) {
            // Waiting sets loading to true first, so observers see the indicator along with
            // Loading.
            SyncState.Waiting -> {
                viewModel.loadingState.value = Event(true)
                viewModel.documentResult.value = Event(AnalyzationResult.Loading)
            }
            // Done posts Failed as the result. Every other state leaves both values unchanged.
            SyncState.Done -> {
                viewModel.documentResult.value = Event(AnalyzationResult.Failed)
            }
            else -> {}
        }
    }
}
