package app.identification3

import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * Passes the fixed 5-second value to delay on every stream given.
 */
object SingleTimeout : (Observable<Any>) -> Observable<Any> {
    override fun invoke(stream: Observable<Any>): Observable<Any> =
        stream.delay(5L, TimeUnit.SECONDS)
}
