/*
 * Starts server-side processing for an identification by wrapping the raw auth token in an
 * AuthTokenRequest and returning the API service's call result unchanged.
 */
package app.identification

import androidx.compose.runtime.internal.StabilityInferred
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService

@StabilityInferred(parameters = 0)
class StartProcessingRepository (private val apiService: APIService) {
    internal fun startProcessing(authToken: String) = apiService.startProcessObservable(AuthTokenRequest(authToken))
}
