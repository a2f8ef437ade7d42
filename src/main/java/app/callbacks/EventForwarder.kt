/*
 * Runnable that passes its ErrorEvent to the host's current listener through onEvent when
 * executed.
 */
package app.callbacks

import app.errors.ErrorEvent

public class EventForwarder(
    private val callbackHost: CallbackHost,
    private val event: ErrorEvent,
) : Runnable {

    override fun run() {
        callbackHost.listener().onEvent(event)
    }
}
