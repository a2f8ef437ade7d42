package app.nfc

import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.internal.Lambda
import java.util.concurrent.TimeUnit

internal object TimeoutMapper : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        // Uses a fixed limit of 3 seconds; an argument that is not an Observable makes the cast throw.
        return (p0 as Observable<*>).delay(3L, TimeUnit.SECONDS)
    }
}
