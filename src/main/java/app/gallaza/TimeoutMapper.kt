package app.gallaza

import bf.e_2
import java.util.concurrent.TimeUnit

object TimeoutMapper : (e_2<*>) -> Any? {
    override fun invoke(observable: e_2<*>): Any? {
        // Calls f with 3000 milliseconds, three seconds, on each given observable.
        return observable.f(3000L, TimeUnit.MILLISECONDS)
    }
}
