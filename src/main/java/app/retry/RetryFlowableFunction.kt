package app.retry

import kotlin.jvm.functions.Function1
import mf.m_2
import mf.p_2

internal class RetryFlowableFunction(
    val delay: Long,
) : Function1<bf.e_2<*>, bf.e_2<*>> {

    private val maxRetries = 5
    private val retryEverything = false

    override fun invoke(observable: bf.e_2<*>): bf.e_2<*> {
        // Picks the attempt source for maxRetries: f_2.b for 0, m_2(1) for 1, p_2 otherwise.
        // Negative counts or 1 + (maxRetries - 1) past Int.MAX_VALUE throw. With 5: 1 + 4 = 5, so
        // p_2(5).
        return observable.p(
            if (maxRetries < 0) throw IllegalArgumentException(
                RetryHelpers.formatCount(
                    "count >= 0 required but it was ",
                    maxRetries
                )
            )
            else if (maxRetries == 0) mf.f_2.b
            else if (maxRetries == 1) m_2(1)
            else if (1L + (maxRetries - 1) > Int.MAX_VALUE) throw IllegalArgumentException("Integer overflow")
            else p_2(maxRetries),
            ff.b_2 { obj1: Any?, obj2: Any? ->
                Pair(
                    obj1 as Throwable,
                    obj2 as Int
                )
            }
        ).h(RetryFunctionAdapter(RetryWithDelayPredicate(delay, retryEverything, maxRetries)))
    }
}
