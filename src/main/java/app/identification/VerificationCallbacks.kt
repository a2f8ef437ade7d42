package app.identification

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.identificationresults.domain.models.IdentificationResultResponse
import documentconfig.IdentificationFlow
import flows.ResultFlow

/**
 * Contract for delivering authentication results, exposing the identification result flow, and
 * driving start, stop and cancel.
 */
interface VerificationCallbacks {

    fun onAuthenticationResult(result: AuthenticationResultResponseInternal)

    fun getResultFlow(): ResultFlow<IdentificationResultResponse>

    fun setSessionListener(it: IdentificationFlow?)

    fun onStart()

    fun stop()

    fun cancel()
}
