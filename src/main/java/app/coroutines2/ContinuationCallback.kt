/*
 * Bridges a Retrofit callback to a suspended coroutine: any received response, error statuses
 * included, resumes the continuation with that Response, and a failure resumes it by throwing the
 * Throwable.
 */
package app.coroutines2

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import org.jetbrains.annotations.NotNull
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContinuationCallback(private val continuation: CancellableContinuation<Response<Any>>) : Callback<Any> {
    override fun onResponse(@NotNull call: Call<Any>, @NotNull response: Response<Any>) {
        continuation.resume(response)
    }

    override fun onFailure(@NotNull call: Call<Any>, @NotNull t: Throwable) {
        continuation.resumeWithException(t)
    }
}
