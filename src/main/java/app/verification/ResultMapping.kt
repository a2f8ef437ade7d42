package app.verification

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.SingleSource
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Consumer

class ResultMapping(
    val function: Function1<Any?, Any?>,
    val type: Int,
) : Consumer<Any>, Function<Any, Any> {
    override fun accept(value: Any) {
        function.invoke(value)
    }

    override fun apply(t: Any): Any {
        // Type 3 expects an authentication result, 9 a SingleSource, and any other value an
        // ObservableSource; a null result fails each cast.
        return when(type){
            3 -> function.invoke(t) as AuthenticationResultResponseInternal
            9 -> function.invoke(t) as SingleSource<*>
            else -> function.invoke(t) as ObservableSource<*>
        }
    }
}
