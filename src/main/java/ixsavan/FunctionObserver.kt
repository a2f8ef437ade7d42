/*
 * Wraps a one-argument function as a LiveData Observer, passing every changed value to it.
 */
package ixsavan

import kotlin.Function1
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Two observers are equal when their wrapped functions are equal, matching hashCode; any
     * Observer that is also a FunctionAdapter can compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (!(other is Observer<*> && other is FunctionAdapter)) return false else {
            val delegate = function
            val otherDelegate = other.getFunctionDelegate()
            return delegate == otherDelegate
        }
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }


}
