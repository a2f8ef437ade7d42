package liveness

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate

/** Passes values on to [function]; [kind] tells which callback this instance stands for. */
class PredicateAdapter(
    @JvmField val function: Function1<Any?, Any?>,
    @JvmField val kind: Int,
) : Consumer<Any>, Predicate<Any> {

    override fun accept(value: Any) {
        when (kind) {
            0, 1, 2, 3, 4, 5, 7, 8 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }

    override fun test(value: Any): Boolean {
        // function must return a Boolean; null or any other type throws on the cast.
        return function.invoke(value) as Boolean
    }
}
