/*
 * Drops values while the predicate holds, then forwards the first failing value and every later
 * one downstream.
 */
package app.flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class DropWhileCollector<T>(
    private val state: Ref.BooleanRef,
    private val downstream: FlowCollector<T>,
    private val predicate: suspend (T) -> Boolean
) : FlowCollector<T> {
    suspend override fun emit(value: T) {
        if (state.element) {
            downstream.emit(value)
            return
        }
        else if (!predicate(value)) {
            // Set first, so later values bypass the predicate entirely.
            state.element = true
            downstream.emit(value)
            return
        }
    }
}
