/*
 * Records one throwable as suppressed by another, calling Throwable.addSuppressed through
 * reflection. If the runtime's Throwable has no public one-argument addSuppressed(Throwable)
 * method, the lookup yields null and the call does nothing.
 */
package app.exception

import java.lang.reflect.Method

open class SuppressionHelper {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    // Looked up lazily, on first use of the holder.
    private object SuppressMethodHolder {

        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { method ->
            method.name == "addSuppressed" && method.parameterTypes.size == 1 &&
                    method.parameterTypes[0] == Throwable::class.java
        }

        private val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { method ->
            method.name == "getSuppressed"
        }

    }
}
