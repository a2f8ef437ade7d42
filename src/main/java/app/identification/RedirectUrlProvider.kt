/*
 * Requests the redirect URL for the current identification. It builds the auth token request from
 * the factory and logs the start of the call.
 */
package app.identification

import androidx.compose.runtime.internal.StabilityInferred
import app.retry.retrySingle
import app.support.DispatcherProvider
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import app.gallaza.request.AuthTokenRequestFactory

@StabilityInferred(parameters = 0)
class RedirectUrlProvider(
    private val apiService: APIService,
    private val rxJavaUtils: DispatcherProvider,
    private val internalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase,
    private val getNetworkingRequestBodies: AuthTokenRequestFactory,
) : RegularFlowAction {

    /**
     * The request is built, the start is logged and the API call is made when this method runs,
     * not when its result is subscribed. The call is then wrapped with retrySingle(false).
     */
    fun fetchRedirectUrl() = getNetworkingRequestBodies.buildAuthTokenRequest()
        .let { request ->
            internalLoggingHandlerUseCase.logEvent(
                GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                "started - identification/get/redirect-url"
            )
            apiService.getRedirectUrlResponse(request)
        }
        .retrySingle(false)

}
