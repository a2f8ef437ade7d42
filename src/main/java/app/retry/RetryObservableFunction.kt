/*
 * Flowable version of RetryFlowableFunction, used by retrySingle. Errors are numbered 1 to 5, and
 * RetryDelayedFunction emits a timer that resubscribes or passes the error on.
 */
package app.retry

import io.reactivex.rxjava3.core.Flowable
import kotlin.jvm.functions.Function1

internal class RetryObservableFunction(
    private val retryEverything: Boolean
) : Function1<Flowable<Throwable>, Flowable<*>> {

    private val maxRetries = 5
    /**
     * Counted in seconds.
     */
    private val delay = 5L

    override fun invoke(observable: Flowable<Throwable>): Flowable<*> {
        // Each error is paired with its attempt number, 1 to maxRetries.
        val retryDelay = RetryDelayedFunction(delay, retryEverything, maxRetries)
        return observable.zipWith(
            Flowable.range(1, maxRetries),
            { error, attempt -> Pair<Throwable?, Int>(error, attempt) }
        ).flatMap { retryDelay(it) }
    }
}
