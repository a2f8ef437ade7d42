package app.retry

import app.coroutines2.m_2
import java.util.concurrent.TimeUnit
import kf.c_2
import kf.r_2
import kotlin.jvm.functions.Function1
import kotlin.math.max

internal class RetryDelayedFunction(
    val delay: Long,
    val retryEverything: Boolean,
    val maxRetries: Int,
) : Function1<Pair<Throwable?, Int>, bf.b_2<*>> {
    override fun invoke(pair: Pair<Throwable?, Int>): bf.b_2<*> {
        val (error, attempt) = pair
        // Retrying stops when attempt reaches maxRetries.
        if(attempt < maxRetries) {
            // Non-m_2 errors always retry. For m_2, 0, 408, 429 and any 5xx but 501 retry: 502
            // retries, 400 and 501 do not. A throw from b() means no retry.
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
                // Fails with NullPointerException if wf.a_2.a() returns null.
                val scheduler = wf.a_2.a() ?: throw NullPointerException("scheduler is null")
                // The delay is in seconds and never negative: delay 5 waits 5 s, -2 waits 0 s.
                return r_2(
                    max(0L, delay),
                    TimeUnit.SECONDS,
                    scheduler
                )
            }
        }
        // no retry left or the error is not retryable: fail with the original error
        val throwable = pair.first ?: throw NullPointerException("throwable is null")
        return c_2<Any>(hf.a_2.b(throwable))
    }
}
