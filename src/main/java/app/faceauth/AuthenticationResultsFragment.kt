/*
 * Success callback for the face-matching request: logs completion, records the attempts left and
 * the whole response in faceAuthenticationInfoStore, then passes success and retry flags to
 * handleLivenessResult.
 */
package app.faceauth

import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceMatchingAuthenticationResponse
import com.gallaza.gallazaSdk.faceauthentication.view.FaceAuthenticationActivity

internal class AuthenticationResultsFragment(
    private val viewModel: FaceAuthViewModel,
    private val activity: FaceAuthenticationActivity,
) : Function1<FaceMatchingAuthenticationResponse, Unit> {

    override fun invoke(response: FaceMatchingAuthenticationResponse) {
        viewModel.gallazaInternalLoggingHandlerUseCase.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "finished - liveliness/authenticate/face-matching"
        )
        val store = viewModel.faceAuthenticationInfoStore
        // A null attemptsLeft is stored as 0; LivenessEnrollmentHandler later decrements this same
        // counter.
        store.maxAttempts = response.attemptsLeft ?: 0
        viewModel.faceAuthenticationInfoStore.matchingResponse = response
        // Nullable flags count only when exactly true, so livenessSuccess null with success true
        // still gives success.
        val success = response.livenessSuccess == true || response.success == true
        val canRetry = response.canRetry == true
        viewModel.handleLivenessResult(
            activity,
            success,
            canRetry
        )
    }
}
