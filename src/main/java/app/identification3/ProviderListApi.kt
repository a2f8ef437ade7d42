/*
 * Declares a call that takes an auth token request and emits the provider list, or an error, once
 * as an Rx Single.
 */
package app.identification3

import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderListDTO
import io.reactivex.rxjava3.core.Single

interface ProviderListApi {
    fun getProviderList(
        request: AuthTokenRequest
    ): Single<ProviderListDTO>
}
