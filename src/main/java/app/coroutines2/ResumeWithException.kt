/*
 * Runnable that throws the stored exception into a coroutine, resuming it through its intercepted
 * continuation so the dispatcher picks the thread.
 */
package app.coroutines2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException

class ResumeWithException(private val exception: Throwable, private val continuation: Continuation<*>) : Runnable {

    override fun run() {
        continuation.intercepted().resumeWithException(exception)
    }
}
