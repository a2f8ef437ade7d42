package app.gallaza

import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

object TimeoutMapper : (Observable<*>) -> Any? {
    override fun invoke(observable: Observable<*>): Any? {
        // Calls delay with 3000 milliseconds, three seconds, on each given observable.
        return observable.delay(3000L, TimeUnit.MILLISECONDS)
    }
}
