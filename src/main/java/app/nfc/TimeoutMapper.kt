package app.nfc

import bf.e_2
import dg.y_2
import java.util.concurrent.TimeUnit

internal object TimeoutMapper : y_2<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        // Uses a fixed limit of 3 seconds; an argument that is not an e_2 makes the cast throw.
        return (p0 as e_2<*>).f(3L, TimeUnit.SECONDS)
    }
}
