/*
 * Starts suspend blocks through the dispatcher of their context with cancellable resumption. If
 * starting throws, the error goes to the completion continuation and is also rethrown, so both the
 * coroutine and the caller see it.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines

import kotlinx.coroutines.internal.resumeCancellableWith
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Takes a continuation that already exists and resumes it with Unit to begin its body.
 */
fun runSuspendBlock(
    continuation: Continuation<Unit>,
    completion: Continuation<*>
) {
    try {
        val interceptedContinuation = continuation.intercepted()
        interceptedContinuation.resumeCancellableWith(Result.success(Unit))
    } catch (throwable: Throwable) {
        completion.resumeWithException(throwable)
        throw throwable
    }
}

fun <T> runCoroutineBlock(block: suspend (AbstractCoroutine<T>) -> T, scope: AbstractCoroutine<T>, completion: AbstractCoroutine<T>) {
    try {
        // Sets scope as the receiver and completion as the end. Interception makes the first step
        // run on the dispatcher instead of inline.
        block.createCoroutineUnintercepted(scope, completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (throwable: Throwable) {
        completion.resumeWithException(throwable)
        throw throwable
    }
}
