/*
 * Success callback for liveness enrollment: logs completion, spends one attempt from the shared
 * store, and stores a response built from the model and the remaining attempts. It then signals
 * faceMatchingSubject and passes success and retry flags to handleLivenessResult.
 */
package app.faceauth

import androidx.appcompat.app.AppCompatActivity
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.faceauthentication.domain.models.LivenessAuthenticationResponse
import com.gallaza.gallazaSdk.liveness.idcheck.domain.models.LivenessEnrollmentResponseModel

internal class LivenessEnrollmentHandler(
    private val viewModel: FaceAuthViewModel,
    private val callback: AppCompatActivity
) : Function1<LivenessEnrollmentResponseModel, Unit> {

    override fun invoke(model: LivenessEnrollmentResponseModel) {
        viewModel.gallazaInternalLoggingHandlerUseCase.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "finished - liveliness/enrollment/v4"
        )
        val store = viewModel.faceAuthenticationInfoStore
        // This decrement must come before the construction below, which reads the new count. For
        // example, 3 becomes 2 and the last argument is true; 1 becomes 0 and it is false; 0
        // becomes -1.
        store.maxAttempts = store.maxAttempts - 1
        viewModel.faceAuthenticationInfoStore.livenessResponse = (
            LivenessAuthenticationResponse(
                model.wasProcessed == true,
                model.success == true,
                viewModel.faceAuthenticationInfoStore.maxAttempts,
                viewModel.faceAuthenticationInfoStore.maxAttempts > 0
            )
        )
        viewModel.handleAuthenticationCallbackUseCase.faceMatchingSubject.onNext(true)
        val resp = viewModel.faceAuthenticationInfoStore.livenessResponse
        // Success needs both success and matchLevel to be exactly true on the stored response; a
        // null field counts as false.
        val success = resp != null && resp.success == true && resp.matchLevel == true
        val canRetry = resp?.canRetry == true
        viewModel.handleLivenessResult(
            callback,
            success,
            canRetry
        )
    }
}
