package app.retry

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function1
import kotlin.math.max

internal class RetryWithDelayPredicate(
    val delay: Long,
    val retryEverything: Boolean,
    val maxRetries: Int,
) : Function1<Pair<Throwable?, Int>, Observable<out Any>> {
    override fun invoke(pair: Pair<Throwable?, Int>): Observable<out Any> {
        val (error, attempt) = pair
        // Once attempt reaches maxRetries there is no retry and the error is emitted.
        if(attempt < maxRetries) {
            // Errors that are not HTTP errors always retry; for those, codes 0, 408, 429 and 5xx except 501
            // retry. For example, 503 retries, while 404 and 501 do not. If reading the code
            // throws, there is no retry.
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
                // A negative delay is clamped to 0, so -3 waits 0 seconds.
                return Observable.timer(max(delay, 0L), TimeUnit.SECONDS, scheduler)
            }
        }
        val exception = pair.first ?: throw NullPointerException("exception is null")
        return Observable.error<Any>(exception)
    }
}
