package app.retry

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction
import kotlin.jvm.functions.Function1

internal class RetryObservableFunction(
    private val retryEverything: Boolean
) : Function1<Flowable<Throwable>, Flowable<*>> {

    /**
     * Up to 5 retries, 5 seconds apart; only retryEverything comes from the caller.
     */
    private val maxRetries = 5
    private val delay = 5L

    override fun invoke(observable: Flowable<Throwable>): Flowable<*> {
        // Same count checks as RetryFlowableFunction; maxRetries = 5 selects range(1, 5).
        return observable.zipWith(
            if (maxRetries < 0) throw IllegalArgumentException(
                "count >= 0 required but it was $maxRetries"
            )
            else if (maxRetries == 0) Flowable.empty()
            else if (maxRetries == 1) Flowable.just(1)
            else if (1L + (maxRetries - 1) > Int.MAX_VALUE) throw IllegalArgumentException("Integer overflow")
            else Flowable.range(1, maxRetries),
            BiFunction { error: Throwable, attempt: Int -> Pair(error, attempt) }
        ).flatMap(RetryDelayedFunction(delay, retryEverything, maxRetries)::invoke)
    }
}
