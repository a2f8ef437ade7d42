package app.identification3

import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderListDTO

/**
 * Takes the auth token wrapped in a request and yields providers.
 */
interface ProviderListApi {
    fun getProviderList2(
        request: AuthTokenRequest
    ): bf.i<ProviderListDTO>
}
