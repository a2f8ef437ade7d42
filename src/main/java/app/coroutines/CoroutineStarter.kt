package app.coroutines

import Ch.k_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException
import xh.a_2

/**
 * On failure the completion is resumed with the error and the error is rethrown, so both the
 * awaiting continuation and the caller see it.
 */
fun runSuspendBlock(
    continuation: Continuation<Unit>,
    completion: Continuation<*>
) {
    try {
        // intercepted() wraps the continuation so it is resumed through the context's dispatcher.
        val interceptedContinuation = continuation.intercepted()
        k_2.b(interceptedContinuation, Result.success(Unit), null)
    } catch (throwable: Throwable) {
        completion.resumeWithException(throwable)
        throw throwable
    }
}

/**
 * Same failure handling as runSuspendBlock, but the coroutine is first created from block with
 * scope as receiver.
 */
fun <T> runCoroutineBlock(block: suspend (a_2<T>) -> T, scope: a_2<T>, completion: a_2<T>) {
    try {
        k_2.b(block.createCoroutineUnintercepted(scope, completion).intercepted(), Result.success(Unit), null)
    } catch (throwable: Throwable) {
        completion.resumeWithException(throwable)
        throw throwable
    }
}
