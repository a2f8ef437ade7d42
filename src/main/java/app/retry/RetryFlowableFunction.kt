package app.retry

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import kotlin.jvm.functions.Function1

internal class RetryFlowableFunction(
    val delay: Long,
) : Function1<Observable<Throwable>, Observable<*>> {

    private val maxRetries = 5
    private val retryEverything = false

    override fun invoke(observable: Observable<Throwable>): Observable<*> {
        // Picks the attempt source for maxRetries: empty for 0, just(1) for 1, a range otherwise.
        // Negative counts or 1 + (maxRetries - 1) past Int.MAX_VALUE throw. With 5: 1 + 4 = 5, so
        // range(1, 5).
        return observable.zipWith(
            if (maxRetries < 0) throw IllegalArgumentException(
                "count >= 0 required but it was $maxRetries"
            )
            else if (maxRetries == 0) Observable.empty()
            else if (maxRetries == 1) Observable.just(1)
            else if (1L + (maxRetries - 1) > Int.MAX_VALUE) throw IllegalArgumentException("Integer overflow")
            else Observable.range(1, maxRetries),
            BiFunction { obj1: Any?, obj2: Any? ->
                Pair(
                    obj1 as Throwable,
                    obj2 as Int
                )
            }
        ).flatMap(RetryWithDelayPredicate(delay, retryEverything, maxRetries)::invoke)
    }
}
