/*
 * Adapts a LoadingState lambda to a LiveData Observer. Each value is cast to LoadingState? before
 * the call, so any other type throws. Equality and hash follow the wrapped lambda, so two wrappers
 * of the same lambda match.
 */
package app.gallaza.ui

import androidx.lifecycle.Observer
import app.gallaza.state.LoadingState
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(val callback: (LoadingState?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = callback

    override fun onChanged(value: Any?) {
        callback(value as LoadingState?)
    }

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()

    override fun hashCode(): Int = callback.hashCode()
}
