package events

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes LiveData of Events for the owner's lifetime and hands each event's content to onEvent
 * once.
 */
fun <T> observeEvent(liveData: LiveData<Event<T>>, owner: LifecycleOwner, onEvent: (T) -> Unit) {
    liveData.observe(owner, ObserverWrapper(onEvent))
}
