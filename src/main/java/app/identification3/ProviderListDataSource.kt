/*
 * Returns the API's provider-list Single for an auth token request, logging a start entry first.
 * Nothing here subscribes to the Single or logs a finish entry.
 */
package app.identification3

import io.reactivex.rxjava3.core.Single
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderListDTO

class ProviderListDataSource(apiService: APIService, gallazaInternalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase) :
    ProviderListApi {

    private val apiService = apiService
    override fun getProviderList(authTokenRequest: AuthTokenRequest): Single<ProviderListDTO> {
        // The entry is logged when this method is called, not when the returned Single is later
        // subscribed.
        loggingUseCase.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - identification/get-providers")

        return apiService.getProviderList(authTokenRequest)
    }

    /**
     * Although it is declared after getProviderList, it is set at construction, so it is ready
     * before any call.
     */
    private val loggingUseCase = gallazaInternalLoggingHandlerUseCase
}
