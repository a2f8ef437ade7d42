package app.identification

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate

// Adapts a Kotlin function to both the consumer and the predicate interface.
class FunctionConsumer(val function: (t: Any?) -> Any?, val id: Int) :
    Consumer<Any>, Predicate<Any> {
    /**
     * Throws unless the function returns a non-null Boolean.
     */
    override fun test(t: Any): Boolean = function.invoke(t) as Boolean
    override fun accept(t: Any) {
        function.invoke(t)
    }
}
