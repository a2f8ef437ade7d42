// Stand-in for customer.io's SDK component (customer.io is not served): the one event bus of the
// app's customer.io modules, and its logger (Android's log).
package di

import events.EventDispatcher

class SdkContainer private constructor() {
    private val dispatcher = EventDispatcher()

    fun eventDispatcher(): EventDispatcher = dispatcher

    fun logger(): SdkLogger = SdkLogger

    object SdkLogger {
        fun logError(message: String) {
            android.util.Log.e("CustomerIO", message)
        }
    }

    companion object {
        val instance = SdkContainer()
    }
}
