package app.retry

import D2.AssetLoader
import kf.f_2
import kf.k_2
import kotlin.jvm.functions.Function1

internal class RetryObservableFunction(
    private val retryEverything: Boolean
) : Function1<bf.b_2<*>, bf.b_2<*>> {

    /**
     * Up to 5 retries, 5 seconds apart; only retryEverything comes from the caller.
     */
    private val maxRetries = 5
    private val delay = 5L

    override fun invoke(observable: bf.b_2<*>): bf.b_2<*> {
        // Same count checks as RetryFlowableFunction; maxRetries = 5 selects k_2(5).
        return observable.i(
            if (maxRetries < 0) throw IllegalArgumentException(
                RetryHelpers.formatCount(
                    "count >= 0 required but it was ",
                    maxRetries
                )
            )
            else if (maxRetries == 0) kf.b_2.d
            else if (maxRetries == 1) f_2(1)
            else if (1L + (maxRetries - 1) > Int.MAX_VALUE) throw IllegalArgumentException("Integer overflow")
            else k_2(maxRetries),
            AssetLoader()
        ).f(RetryDelayedFunctionAdapter(RetryDelayedFunction(delay, retryEverything, maxRetries)))
    }
}
