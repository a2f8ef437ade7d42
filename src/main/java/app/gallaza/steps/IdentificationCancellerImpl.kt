/*
 * Implements cancellation by passing the token request straight to the API service, with no retry,
 * logging or handling of the response.
 */
package app.gallaza.steps

import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody

class IdentificationCancellerImpl(private val apiService: APIService) : IdentificationCanceller {
    override fun cancelIdentification2(authToken: AuthTokenRequest): Single<ResponseBody> {
        return apiService.cancelIdentification(authToken)
    }

}
