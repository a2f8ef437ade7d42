package app.verification

import bf.f_2
import bf.k_2
import ff.c_2
import ff.d_2

class ConsumerMapping(
    val function: Function1<Any?, Any?>,
    val ttype: Int,
) : c_2<Any?, Any?>, d_2<Any?> {
    override fun accept(value: Any?) {
        function.invoke(value)
    }

    override fun apply(t: Any?): Any? {
        // ttype 8 expects an f_2 result; every other value expects k_2.
        return when(ttype){
            8 -> function.invoke(t) as f_2?
            else -> function.invoke(t) as k_2?
        }
    }
}
