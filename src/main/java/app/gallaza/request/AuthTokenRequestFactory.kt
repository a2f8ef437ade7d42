/*
 * Builds an AuthTokenRequest from the token in the injected settings; each call reads the
 * settings' current authToken rather than a stored copy.
 */
package app.gallaza.request

import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest

class AuthTokenRequestFactory(private val gallazaSettings: GallazaSettingsV2) :
    AuthTokenRequestBuilder {

    fun buildAuthTokenRequest(): AuthTokenRequest {
        return AuthTokenRequest(gallazaSettings.authToken)
    }
}
