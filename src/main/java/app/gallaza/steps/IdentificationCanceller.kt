package app.gallaza.steps

import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody

/**
 * Contract for cancelling an identification with an auth token, returning the raw response body.
 */
interface IdentificationCanceller {
    fun cancelIdentification2(authToken: AuthTokenRequest): Single<ResponseBody>

}
