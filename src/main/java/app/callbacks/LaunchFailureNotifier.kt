/*
 * Runnable that reports a selector launch failure to the host's listener.
 */
package app.callbacks

import app.errors.LaunchException

public class LaunchFailureNotifier(
    private val host: CallbackHost,
) : Runnable {

    override fun run() {
        // A new exception carrying the Activity-context hint is built on every run.
        val exception =
            LaunchException(
                "Failed to launch the selector UI. " +
                    "Hint: ensure the `context` parameter is an Activity-based context.",
            )
        host.listener().onFailure(exception)
    }
}
