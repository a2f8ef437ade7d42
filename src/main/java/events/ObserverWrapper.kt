package events

import androidx.lifecycle.Observer

/** Observes LiveData of Events and passes each event's content to onEvent once. */
class ObserverWrapper<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {

    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEvent)
    }
}
