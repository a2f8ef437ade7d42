/*
 * Runnable that delivers its stored ErrorEvent to the host's listener when run.
 */
package app.callbacks

import app.errors.ErrorEvent

public class ErrorForwarder(
    private val owner: CallbackHost,
    private val event: ErrorEvent,
) : Runnable {

    override fun run() {
        owner.listener().onEvent(event)
    }
}
