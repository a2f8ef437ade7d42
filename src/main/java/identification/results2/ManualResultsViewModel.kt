/*
 * Turns the stream from IdentificationResultSource into UI state for manual identification
 * results. The constructor first sets NotStartedChecking and calls emitEmpty. It then subscribes
 * to getResults, doing the work on the io scheduler and delivering on main. Each item passes
 * through handleResult into resultsState, and waiting items also go into timeTitleState.
 * waitingState changes only through setFinished, and onCleared drops the subscription.
 */
package identification.results2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gallaza.gallazaSdk.identificationresults.domain.models.ManualIdentificationMappedResult
import com.gallaza.gallazaSdk.identificationresults.presentation.state.ManualIdentificationResultsState
import com.gallaza.gallazaSdk.identificationresults.presentation.state.ManualWaitingScreenState
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableContainer
import identification.ManualIdentificationResultsUIViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.identification.IdentificationResultSource
import app.support.DispatcherProvider

internal class ManualResultsViewModel(
    private val checkingManualIdentificationResultsUseCase: IdentificationResultSource,
    private val rxJavaUtils: DispatcherProvider,
    timeTitle: String,
) : ViewModel() {
    /**
     * Holds the getResults subscription so onCleared can stop it.
     */
    private val disposables = DisposableContainer()

    private val resultsState: MutableLiveData<ManualIdentificationResultsState?> = MutableLiveData()
    /**
     * Returns the mutable LiveData itself, so observers could also write to it.
     */
    val getResultsState: MutableLiveData<ManualIdentificationResultsState?>
        get() = resultsState

    private val waitingState = MutableStateFlow(ManualWaitingScreenState.WAITING)
    val getWaitingState: StateFlow<ManualWaitingScreenState> = waitingState

    /**
     * Stays empty until the first WaitingForResults item arrives.
     */
    private val timeTitleState = MutableStateFlow("")
    val getTimeTitle: StateFlow<String> = timeTitleState
    
    init {
        resultsState.value = ManualIdentificationResultsState.NotStartedChecking
        checkingManualIdentificationResultsUseCase.emitEmpty()
        // observeOn(main) makes handleResult run on the main scheduler, where LiveData.value may
        // be set. The timeTitle constructor argument is captured by this lambda because it is not
        // kept as a field.
        disposables.add(
            checkingManualIdentificationResultsUseCase.getResults()
                .subscribeOn(rxJavaUtils.io)
                .observeOn(rxJavaUtils.main)
                .subscribe{ handleResult(it, timeTitle) }
        )
    }

    /**
     * Matches one result kind and updates state; a result that matches no branch leaves all state
     * as it was.
     */
    private fun handleResult(
        result: ManualIdentificationMappedResult,
        timeTitle: String
    ) {
        if (result is ManualIdentificationMappedResult.ManualIdentificationResultSuccess) {
            val scanResult = result.manualIdentificationResults
            resultsState.value = ManualIdentificationResultsState.ManualIdentificationResultSuccess(
                ManualIdentificationResultsUIViewModel(scanResult.manualApproved)
            )

        } else if (result is ManualIdentificationMappedResult.ManualIdentificationResultFailed) {
            val message = result.string
             resultsState.value = ManualIdentificationResultsState.ManualIdentificationResultFailed(message)

        } else if (result is ManualIdentificationMappedResult.WaitingForResults) {
            // For example, a timeTitle of "Time left" with a time of 30 gives "Time left 30".
            timeTitleState.value = "$timeTitle ${result.time}"
            resultsState.value = ManualIdentificationResultsState.WaitingForResults(result.time)

        } else if (result == ManualIdentificationMappedResult.ManualIdentificationResultSuspected) {
             // Suspected is checked by equality rather than by type, and it carries no data.
             resultsState.value = ManualIdentificationResultsState.ManualIdentificationResultSuspected

        }
    }

    override fun onCleared() {
        // Disposing here stops handleResult from being called after the ViewModel is cleared.
        disposables.clear()
        super.onCleared()
    }

    fun setFinished() {
        // The only write to waitingState, which starts at WAITING.
        waitingState.value = ManualWaitingScreenState.FINISHED
    }
}
