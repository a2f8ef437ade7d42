/*
 * Groups static helpers for Java callers: string concatenation, a null-checked function call, and
 * registration of a recomposition callback.
 */
package app.retry

import androidx.compose.runtime.ScopeUpdateScope
import app.compose.lambdas.ScreenComponentDispatcher
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Intrinsics

object RetryHelpers {

    @JvmStatic
    fun formatCount(prefix: String, count: Int) =
        "$prefix$count"

    @JvmStatic
    fun formatMessage(prefix: String, first: Int, separator: String, second: Int, suffix: String) =
        "$prefix$first$separator$second$suffix"

    @JvmStatic
    fun invokeChecked(
        caller: Function1<Any?, Any?>,
        callerName: String,
        owner: Any?,
        paramName: String,
        value: Any?
    ): Any? {
        // Throws NullPointerException naming the given parameter when caller or owner is null.
        // Value may be null.
        Intrinsics.checkNotNullParameter(caller, callerName)
        Intrinsics.checkNotNullParameter(owner, paramName)
        return caller.invoke(value)
    }

    @JvmStatic
    fun registerScope(
        first: Int,
        second: Int,
        updateScope: ScopeUpdateScope
    ) {
        // The dispatcher, built from first and second, becomes the block Compose calls when this
        // scope recomposes.
        updateScope.updateScope(ScreenComponentDispatcher(first, second))
    }
}
