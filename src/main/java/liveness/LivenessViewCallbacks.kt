package liveness

import callbacks.Listener

interface LivenessViewCallbacks {
    fun onSessionStarted()

    fun startSession(viewModelOwner: n2.g_2, listener: Listener?)

    /**
     * Only onRetry carries data, the attempt count; the other callbacks carry none.
     */
    fun onRetry(retryCount: Int)

    fun hideLoading()

    fun onSuccess()

    fun onFailure()
}
