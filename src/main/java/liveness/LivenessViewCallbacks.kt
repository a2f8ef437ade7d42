/*
 * Declares the hooks a liveness view implements for session start, retries, loading, success and
 * failure.
 */
package liveness

import androidx.lifecycle.LifecycleOwner
import callbacks.Listener

interface LivenessViewCallbacks {
    fun onSessionStarted()

    fun startSession(viewModelOwner: LifecycleOwner, listener: Listener?)

    fun onRetry(retryCount: Int)

    fun hideLoading()

    fun onSuccess()

    fun onFailure()
}
