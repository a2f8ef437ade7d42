package app.retry

import app.coroutines2.m_2
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function1
import kotlin.math.max
import mf.g_2
import mf.y_2

internal class RetryWithDelayPredicate(
    val delay: Long,
    val retryEverything: Boolean,
    val maxRetries: Int,
) : Function1<Pair<Throwable?, Int>, bf.e_2<*>> {
    override fun invoke(pair: Pair<Throwable?, Int>): bf.e_2<*> {
        val (error, attempt) = pair
        // Once attempt reaches maxRetries there is no retry and the error is emitted.
        if(attempt < maxRetries) {
            // Errors that are not m_2 always retry; for m_2, codes 0, 408, 429 and 5xx except 501
            // retry. For example, 503 retries, while 404 and 501 do not. If reading the code
            // throws, there is no retry.
            val shouldRetry = retryEverything
                    || error !is m_2 || try {
                val httpCode = error.b()
                httpCode == 0
                        || httpCode == 429 // too many requests
                        || httpCode == 408 // request timeout
                        || (httpCode != 501 && httpCode >= 500) // server error, except not implemented
            } catch (e: Exception) {
                false
            }

            if (shouldRetry) {
                val scheduler = wf.a_2.a() ?: throw NullPointerException("scheduler is null")
                // A negative delay is clamped to 0, so -3 waits 0 seconds.
                return y_2(max(delay, 0L), TimeUnit.SECONDS, scheduler)
            }
        }
        val exception = pair.first ?: throw NullPointerException("exception is null")
        return g_2<Any>(hf.a_2.b(exception))
    }
}
