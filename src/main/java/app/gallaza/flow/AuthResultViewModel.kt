/*
 * Holds the latest authentication result for observers and turns retake steps into a list through
 * RetakeStepMapper; callers set the result, then read it through the property or its getter.
 */
package app.gallaza.flow

import base.SingleLiveEvent
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.RetakeSteps
import gallaza.mappers.RetakeStepMapper

class AuthResultViewModel {

    val authenticationResult = SingleLiveEvent<AuthenticationResultResponseInternal>()

    private val mapper = RetakeStepMapper

    fun mapRetakeSteps(retakeSteps: RetakeSteps): ArrayList<*> {
        return mapper.toStepList(retakeSteps)
    }

    fun setAuthenticationResult(authenticationResultResponse: AuthenticationResultResponseInternal) {
        this@AuthResultViewModel.authenticationResult.value = authenticationResultResponse
    }

    /**
     * Same instance as the property above.
     */
    fun authenticationResult(): SingleLiveEvent<AuthenticationResultResponseInternal> = authenticationResult
}
