package app.verification

import bf.k_2
import ff.c_2
import ff.d_2

class ConsumerFunction(
    val function: Function1<Any?, Any?>,
    val ttype: Int,
) : d_2<Any?>, c_2<Any?, Any?> {
    override fun accept(value: Any?) {
        function.invoke(value)
    }

    /**
     * Any non-null result that is not a k_2 throws ClassCastException.
     */
    override fun apply(t: Any?): Any? {
        return function.invoke(t) as k_2?
    }
}
