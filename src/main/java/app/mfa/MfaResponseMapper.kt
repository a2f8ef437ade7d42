package app.mfa

import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetLoggedIn
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetLoginResponse
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFAError
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFARequired
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFAResponse

/**
 * A response naming a challenge asks for MFA; without one, a successful response means logged in
 * and any other is a failed MFA check.
 */
fun mapMfaResponse(response: UrjanetMFAResponse): UrjanetLoginResponse = when {
    response.challenge != null -> UrjanetMFARequired.of(response)
    response.success == true -> UrjanetLoggedIn
    else -> UrjanetMFAError
}
