/*
 * Starts a suspend block in place and turns its immediate outcome into a return value:
 * COROUTINE_SUSPENDED, an unwrapped state, or a thrown error. A throw while starting is wrapped in
 * x_2 and goes through runner.c0 like any result.
 */
package app.coroutines

import Ch.y_2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import xh.E0_2
import xh.x_2

fun <T> runBlockAndResume(runner: y_2<T>, receiver: y_2<T>, block: suspend (y_2<T>) -> T): Any? {
    val started: Any? = try {
        // Runs with runner as the completion continuation; the call returns COROUTINE_SUSPENDED
        // when the block suspends.
        block.startCoroutineUninterceptedOrReturn(receiver, runner)
    } catch (throwable: Throwable) {
        x_2(throwable, false)
    }
    // Stays suspended unless the block finished synchronously.
    var result: Any? = COROUTINE_SUSPENDED
    if (started !== COROUTINE_SUSPENDED) {
        val state = runner.c0(started)
        // still waiting for children: report as suspended
        if (state !== E0_2.b) {
            if (state is x_2) {
                throw state.a
            }
            result = E0_2.g(state)
        }
    }
    return result
}
