package ixsavan

import kotlin.Function1
import callbacks.ComposeCallback
import functions.FunctionAdapter
import lifecycle.LiveDataObserver

internal class FunctionObserver(
    private val function: Function1<Any?, Unit>,
) : LiveDataObserver, FunctionAdapter {
    override fun getFunctionDelegate(): ComposeCallback<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Equality follows the wrapped function, so two wrappers of equal functions count as one
     * observer; hashCode matches.
     */
    override fun equals(other: Any?): Boolean {
        if (!(other is LiveDataObserver && other is FunctionAdapter)) return false else {
            val delegate = function
            val otherDelegate = other.getFunctionDelegate()
            return delegate == otherDelegate
        }
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }


}
