/*
 * Fetches the starting state through an Rx Single, subscribing on the io scheduler and observing
 * on the main one, while a session timer runs for the length of the request. On success the state
 * is published once, wrapped in Event, through a SingleLiveEvent. On failure the error goes to the
 * identification controller and nothing is published. setInitialData publishes a state directly
 * without loading, and onCleared cancels every subscription still in flight.
 */
package app.initialloading

import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.identification2.GallazaIdentificationController
import loading.InitialLoadingState
import app.support.DispatcherProvider
import app.support.SessionTimer
import app.gallaza.steps.InitialDataLoader
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import events.Event
import base.SingleLiveEvent
import androidx.lifecycle.ViewModel

class InitialLoadingViewModel(
    private val initialLoadingUseCase: InitialDataLoader,
    private val handleErrorUseCase: GallazaIdentificationController,
    private val rxJavaUtils: DispatcherProvider,
    private val endpointTimerManager: SessionTimer,
) : ViewModel() {

    private var initialLoadingState: SingleLiveEvent<Event<InitialLoadingState>> = SingleLiveEvent()
    private val disposables = CompositeDisposable()

    fun loadInitialData() {
        // The timer starts before the subscription and is stopped in both callbacks, so it
        // measures the whole request whether it succeeds or fails.
        endpointTimerManager.startTimer()

        val single = initialLoadingUseCase
            .loadInitialData()
            .subscribeOn(rxJavaUtils.io)
            .observeOn(rxJavaUtils.main)
        // Observer that forwards the loaded data or the error to the two callbacks
        val observer = ConsumerSingleObserver<InitialLoadingState>(
            { data ->
                endpointTimerManager.stopTimer()
                initialLoadingState.setValue(Event(data))
            },
            { throwable ->
                endpointTimerManager.stopTimer()
                handleErrorUseCase.onError(throwable)
            },
        )
        single.subscribe(observer)
        // Keeping the observer lets onCleared dispose a load that is still running, so neither
        // callback fires after the view model is cleared.
        disposables.add(observer)
    }

    fun setInitialData(initialLoadingData: InitialLoadingState) {
        initialLoadingState.setValue(Event(initialLoadingData))
    }

    fun getInitialLoadingStateLiveData() = initialLoadingState

    override fun onCleared() {
        disposables.dispose()

        super.onCleared()
    }
}
