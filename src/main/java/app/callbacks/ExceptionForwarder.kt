/*
 * Runnable that reports the wrapped error through onError, so the host's listener must be an
 * OutcomeCallback or running it throws ClassCastException.
 */
package app.callbacks

import credentials.OutcomeCallback
import app.runtime.ErrorWrapper

public class ExceptionForwarder(
    private val host: CallbackHost,
    private val exception: ErrorWrapper,
) : Runnable {

    override fun run() {
        (host.listener() as OutcomeCallback<Any>).onError(exception.error)
    }
}
