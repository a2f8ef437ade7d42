/*
 * Runnable that delivers its stored LaunchException to the host's listener through onFailure when
 * run.
 */
package app.callbacks

import app.errors.LaunchException

public class FailureForwarder(
    private val caller: CallbackHost,
    private val failure: LaunchException,
) : Runnable {

    override fun run() {
        caller.listener().onFailure(failure)
    }
}
