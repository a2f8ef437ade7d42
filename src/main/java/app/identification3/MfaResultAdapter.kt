/*
 * Turns a polled UrjanetMFAResponse into a UrjanetLoginResponse by delegating to mapMfaResponse.
 * It is used in the MFA branch of loginWithStatus.
 */
package app.identification3

import app.mfa.mapMfaResponse
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetLoginResponse
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFAResponse

object MfaResultAdapter : (UrjanetMFAResponse) -> UrjanetLoginResponse {
    override fun invoke(response: UrjanetMFAResponse): UrjanetLoginResponse =
        mapMfaResponse(response)
}
