/*
 * Turns a callback into a pass-through transform: non-null events reach the callback, and every
 * input is returned unchanged.
 */
package analytics.events

import com.segment.analytics.kotlin.core.BaseEvent

private class EventHandler(
    private val handler: (BaseEvent) -> Unit,
) : (BaseEvent?) -> BaseEvent? {

    override fun invoke(event: BaseEvent?): BaseEvent? {
        event?.also(handler)

        return event
    }
}
