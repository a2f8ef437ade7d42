package app.gallaza.flow

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import events.Event
import events.EventLiveData
import events.ProgressStateSource

class ProgressViewModel {

    val visibilitySource = ProgressStateSource()

    val visibility = MediatorLiveData<Boolean>()

    /** Each change of the background state, handed on once. */
    private val appStateEvent = EventLiveData()

    fun startObserving() {

        // The lambda copies each value received from the source into visibility.
        visibility.addSource(visibilitySource.getState()) {

            visibility.value = it
            if (it == true) backgroundCounter.increment()
            appStateEvent.value = Event(it)
        }
    }

    /** True while the app is in the background. */
    fun appInBackground(): MutableLiveData<Boolean> = visibility

    fun appStateEvent(): EventLiveData = appStateEvent

    /** Trips to the background not yet matched by a return. */
    val backgroundCounter = BackgroundCounter()
}
