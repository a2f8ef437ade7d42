package app.faceauth

import androidx.appcompat.app.AppCompatActivity
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.faceauthentication.domain.models.LivenessAuthenticationResponse
import com.gallaza.gallazaSdk.liveness.idcheck.domain.models.LivenessEnrollmentResponseModel

/**
 * Handles a finished enrollment by spending one attempt and deriving retry from what remains.
 */
internal class LivenessEnrollmentHandler(
    private val viewModel: FaceAuthViewModel,
    private val callback: AppCompatActivity
) : Function1<LivenessEnrollmentResponseModel, Unit> {

    override fun invoke(model: LivenessEnrollmentResponseModel) {
        viewModel.getLoggingUseCase().logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "finished - liveliness/enrollment/v4"
        )
        val store = viewModel.getFaceAuthInfoStore()
        // Decrement first, so the response built below already counts this attempt. Example: 3
        // becomes 2 with retry allowed; 1 becomes 0 with no retry.
        store.setMaxAttempts(store.getMaxAttempts() - 1)
        viewModel.getFaceAuthInfoStore().setLivenessResponse(
            LivenessAuthenticationResponse(
                model.getWasProcessed() == true,
                model.getSuccess() == true,
                viewModel.getFaceAuthInfoStore().getMaxAttempts(),
                viewModel.getFaceAuthInfoStore().getMaxAttempts() > 0
            )
        )
        viewModel.getAuthCallbackUseCase().getProcessingState().markFinished(true)
        val resp = viewModel.getFaceAuthInfoStore().getLivenessResponse()
        // Success needs a stored response with both success and match level true; null fields
        // count as false.
        val success = resp != null && resp.getSuccess() == true && resp.getMatchLevel() == true
        val canRetry = resp?.getCanRetry() == true
        viewModel.handleLivenessResult(
            faceAuthCb = callback,
            isSuccess = success,
            canRetry = canRetry
        )
    }
}
