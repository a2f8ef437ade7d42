package app.verification

import bf.f_2
import bf.k_2
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import ff.c_2
import ff.d_2

class ResultMapping(
    val function: Function1<Any?, Any?>,
    val type: Int,
) : d_2<Any?>, c_2<Any?, Any?> {
    override fun accept(value: Any?) {
        function.invoke(value)
    }

    override fun apply(t: Any?): Any? {
        // Type 3 expects an authentication result, 9 a k_2, and any other value an f_2; a null
        // result passes each cast.
        return when(type){
            3 -> function.invoke(t) as AuthenticationResultResponseInternal?
            9 -> function.invoke(t) as k_2?
            else -> function.invoke(t) as f_2?
        }
    }
}
