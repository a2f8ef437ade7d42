/*
 * Adapts one Kotlin function to RxJava: as a Consumer it runs the function and drops the result,
 * and as a Function it casts the result to the source type that ttype selects.
 */
package app.verification

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Consumer

class ConsumerMapping(
    val function: Function1<Any?, Any?>,
    val ttype: Int,
) : Function<Any, Any>, Consumer<Any> {
    override fun accept(value: Any) {
        function.invoke(value)
    }

    override fun apply(t: Any): Any {
        // ttype 8 expects an ObservableSource result; every other value expects SingleSource.
        return when(ttype){
            8 -> function.invoke(t) as ObservableSource<*>
            else -> function.invoke(t) as SingleSource<*>
        }
    }
}
