package app.retry

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function1
import kotlin.math.max

internal class RetryDelayedFunction(
    val delay: Long,
    val retryEverything: Boolean,
    val maxRetries: Int,
) : Function1<Pair<Throwable?, Int>, Flowable<out Any>> {
    override fun invoke(pair: Pair<Throwable?, Int>): Flowable<out Any> {
        val (error, attempt) = pair
        // Retrying stops when attempt reaches maxRetries.
        if(attempt < maxRetries) {
            // Non-HTTP errors always retry. For HTTP errors, 0, 408, 429 and any 5xx but 501 retry:
            // 502 retries, 400 and 501 do not. A throw from code() means no retry.
            val shouldRetry = retryEverything
                    || error !is retrofit2.HttpException || try {
                val httpCode = error.code()
                httpCode == 0
                        || httpCode == 429 // too many requests
                        || httpCode == 408 // request timeout
                        || (httpCode != 501 && httpCode >= 500) // server error, except not implemented
            } catch (e: Exception) {
                false
            }

            if (shouldRetry) {
                val scheduler = Schedulers.computation()
                // The delay is in seconds and never negative: delay 5 waits 5 s, -2 waits 0 s.
                return Flowable.timer(
                    max(0L, delay),
                    TimeUnit.SECONDS,
                    scheduler
                )
            }
        }
        // no retry left or the error is not retryable: fail with the original error
        val throwable = pair.first ?: throw NullPointerException("throwable is null")
        return Flowable.error<Any>(throwable)
    }
}
