/*
 * Adapts one Kotlin single-argument function to RxJava's Consumer, Function and Predicate and to a
 * Double-to-Double function. Every override passes its argument to that same function, and all but
 * accept cast the result to their return type, so a result of another type throws at the cast.
 */
package app.nfc

import app.retry.RetryHelpers
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.core.CompletableSource
import kotlin.jvm.functions.Function1

class LambdaAdapter(
    val function: Function1<Any?, Any?>,
    val kind: Int,
) : Predicate<Any>, Function<Any, Any>, (Double) -> Double, Consumer<Any> {

    /**
     * The function's result is dropped, so only its side effects reach the caller.
     */
    override fun accept(p0: Any) {
        function.invoke(p0)
    }

    // kind selects the type the function's result is cast to
    override fun apply(p0: Any): Any {
        // Kinds 1 and 2 give the same cast, and any value outside 1 to 3, such as 0, falls through
        // to CompletableSource.
        return when (kind) {
            1 -> RetryHelpers.invokeChecked(function, "\$tmp0", p0, "p0", p0) as SingleSource<*>
            2 -> RetryHelpers.invokeChecked(function, "\$tmp0", p0, "p0", p0) as SingleSource<*>
            3 -> RetryHelpers.invokeChecked(function, "\$tmp0", p0, "p0", p0) as ObservableSource<*>
            else -> RetryHelpers.invokeChecked(function, "\$tmp0", p0, "p0", p0) as CompletableSource
        }
    }

    override fun invoke(p0: Double): Double {
        return function.invoke(p0) as Double
    }

    override fun test(p0: Any): Boolean {
        // Both branches cast to Boolean, so kind does not change what test returns.
        return when (kind) {
            0 -> RetryHelpers.invokeChecked(function, "\$tmp0", p0, "p0", p0) as Boolean
            else -> RetryHelpers.invokeChecked(function, "\$tmp0", p0, "p0", p0) as Boolean
        }
    }
}
