// Stand-in for customer.io's event bus (customer.io is not served): hands each dispatched event to
// the listeners subscribed to it (its tracking module, or a host watching it).
package events

class EventDispatcher {
    private val listeners = mutableListOf<(Any) -> Unit>()

    fun subscribe(listener: (Any) -> Unit) {
        listeners.add(listener)
    }

    fun dispatch(event: Any) {
        listeners.toList().forEach { it(event) }
    }
}
