package app.retry

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Retries up to 5 times, 5 seconds apart, via RetryObservableFunction.
 */
fun <T : Any> Single<T>.retrySingle(retryEverything: Boolean): Single<T> {
    val handler = RetryObservableFunction(retryEverything)
    // The errors are seen as a Flowable, which the handler turns into the retry signal.
    return retryWhen { errors -> handler(errors) }
}

/**
 * delayInSeconds applies between each of up to 5 retries.
 */
fun <T : Any> Observable<T>.retryObservable(delayInSeconds: Long): Observable<T> =
    retryWhen { errors -> RetryFlowableFunction(delayInSeconds)(errors) }
