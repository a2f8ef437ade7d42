/*
 * Turns a stream of errors into the retry signal for Observable.retryWhen. Each error gets an
 * attempt number, and RetryWithDelayPredicate emits either a delay timer, which resubscribes, or
 * the error.
 */
package app.retry

import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.functions.Function1

internal class RetryFlowableFunction(
    val delay: Long,
) : Function1<Observable<Throwable>, Observable<*>> {

    /**
     * Attempt 5 is never below maxRetries, so at most four retries happen.
     */
    private val maxRetries = 5
    private val retryEverything = false

    override fun invoke(observable: Observable<Throwable>): Observable<*> {
        // Each error is paired with its attempt number, 1 to maxRetries.
        val retryDelay = RetryWithDelayPredicate(delay, retryEverything, maxRetries)
        return observable.zipWith(
            Observable.range(1, maxRetries),
            { obj1: Throwable, obj2: Int ->
                Pair<Throwable?, Int>(
                    obj1,
                    obj2
                )
            }
        ).flatMap { retryDelay(it) }
    }
}
