/*
 * Lets one Kotlin function act as an RxJava Consumer or Predicate, whichever interface the caller
 * subscribes with.
 */
package liveness

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate

/** Passes values on to [function]; [kind] tells which callback this instance stands for. */
class CallbackAdapter(
    @JvmField val function: Function1<Any?, Any?>,
    @JvmField val kind: Int,
) : Consumer<Any>, Predicate<Any> {

    /**
     * The function's return value is dropped, since Consumer returns nothing.
     */
    override fun accept(value: Any) {
        when (kind) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 12 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }

    /**
     * The result is cast to Boolean, so a null or non-Boolean result makes test throw.
     */
    override fun test(value: Any): Boolean {
        return when (kind) {
            10 -> function.invoke(value) as Boolean
            else -> function.invoke(value) as Boolean
        }
    }
}
