package app.gallaza.flow

import androidx.lifecycle.MutableLiveData
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.RetakeSteps
import gallaza.mappers.RetakeStepMapper

class AuthResultViewModel {

    val authenticationResult = MutableLiveData<AuthenticationResultResponseInternal>()

    private val mapper = RetakeStepMapper()

    /**
     * The element type is unspecified, so callers must cast the mapped steps themselves.
     */
    fun mapRetakeSteps(retakeSteps: RetakeSteps): ArrayList<*> {
        return mapper.toStepList(retakeSteps)
    }

    fun setAuthenticationResult(authenticationResultResponse: AuthenticationResultResponseInternal) {
        // setValue is used, so this must be called on the main thread.
        this@AuthResultViewModel.authenticationResult.value = authenticationResultResponse
    }
}
