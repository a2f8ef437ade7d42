// Stand-in for customer.io's SDK component (customer.io is not served): the one event bus of the
// app's customer.io modules.
package di

import events.EventDispatcher

class SdkContainer private constructor() {
    private val dispatcher = EventDispatcher()

    fun eventDispatcher(): EventDispatcher = dispatcher

    companion object {
        val instance = SdkContainer()
    }
}
