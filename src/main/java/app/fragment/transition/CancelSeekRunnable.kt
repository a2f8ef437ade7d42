/*
 * Runnable that invokes the holder's seekCancelLambda, if set, as a no-argument function.
 */
package app.fragment.transition

import app.common.ErrorWrapper

internal class CancelSeekRunnable(private val holder: ErrorWrapper) : Runnable {
    override fun run() {
        (holder.seekCancelLambda as (() -> Unit)?)?.invoke()
    }
}
