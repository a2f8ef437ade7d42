/*
 * Maps each manual identification results state to one fragment call. Success schedules a check of
 * its identificationResults, failure emits a resubmit event, and suspected emits a navigate event.
 * NotStartedChecking, WaitingForResults and null make no call.
 */
package identification.results

import com.gallaza.gallazaSdk.identificationresults.presentation.state.ManualIdentificationResultsState
import kotlin.Unit

internal class ManualResultsStateHandler(private val fragment: ResultsScreenFragment) : Function1<ManualIdentificationResultsState?, Unit> {
    override fun invoke(state: ManualIdentificationResultsState?) {
        when (state) {

            is ManualIdentificationResultsState.ManualIdentificationResultSuccess -> {
                fragment.scheduleResultCheck(state.identificationResults)
            }
            is ManualIdentificationResultsState.ManualIdentificationResultFailed -> {
                fragment.emitResubmitEvent()
            }

            // Matched by equality rather than by type, so only this one instance takes the branch.
            ManualIdentificationResultsState.ManualIdentificationResultSuspected -> {
                fragment.emitNavigateEvent()
            }

            ManualIdentificationResultsState.NotStartedChecking,
            is ManualIdentificationResultsState.WaitingForResults,
            null -> {
                // Nothing to do until a final result arrives.
            }
        }
    }
}
