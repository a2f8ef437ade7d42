package app.verification

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Consumer

class ConsumerFunction(
    val function: Function1<Any?, Any?>,
    val ttype: Int,
) : Consumer<Any>, Function<Any, Any> {
    override fun accept(value: Any) {
        function.invoke(value)
    }

    /**
     * Any result that is not a SingleSource, null included, throws.
     */
    override fun apply(t: Any): Any {
        return function.invoke(t) as SingleSource<*>
    }
}
