/*
 * Bridges a coroutine Deferred to a Guava ListenableFuture through CallbackToFutureAdapter. When
 * the Deferred finishes, its cancellation, failure or value is forwarded to the future's
 * completer.
 */
package future.bridge

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

@PublishedApi
internal fun <T> Deferred<T>.bindCompleter(
    tag: Any?,
    completer: CallbackToFutureAdapter.Completer<T>,
) {
    this.invokeOnCompletion { throwable ->
        when {
            // Cancellation is checked before the general failure branch because
            // CancellationException is itself a Throwable and would otherwise be reported as an
            // ordinary exception.
            throwable is CancellationException -> completer.setCancelled()
            throwable != null -> completer.setException(throwable)
            else -> completer.set(getCompleted())
        }
    }
}

/**
 * Wraps this [Deferred] in a [ListenableFuture] that completes with the same result.
 */
fun <T> Deferred<T>.asListenableFuture(): ListenableFuture<T> {
    val tag = "Deferred.asListenableFuture"
    return CallbackToFutureAdapter.getFuture { completer ->
        bindCompleter(tag, completer)
        // CallbackToFutureAdapter uses the returned object only as a debug label in the future's
        // toString.
        tag
    }
}
