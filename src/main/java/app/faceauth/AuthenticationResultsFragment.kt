package app.faceauth

import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceMatchingAuthenticationResponse
import com.gallaza.gallazaSdk.faceauthentication.view.FaceAuthenticationActivity

/**
 * Invoked with the face-matching response; records it in the info store, then hands success and
 * retry flags to the view model with the activity as callback.
 */
internal class AuthenticationResultsFragment(
    private val viewModel: FaceAuthViewModel,
    private val activity: FaceAuthenticationActivity,
) : Function1<FaceMatchingAuthenticationResponse, Unit> {

    override fun invoke(response: FaceMatchingAuthenticationResponse) {
        viewModel.getLoggingUseCase().logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "finished - liveliness/authenticate/face-matching"
        )
        val store = viewModel.getFaceAuthInfoStore()
        // The server's attempts-left count replaces the stored maximum; a missing count becomes 0.
        store.setMaxAttempts(response.getAttemptsLeft() ?: 0)
        viewModel.getFaceAuthInfoStore().setMatchingResponse(response)
        // Either flag being true counts as success; null is treated as false.
        val success = response.getLivenessSuccess() == true || response.getSuccess() == true
        val canRetry = response.getCanRetry() == true
        viewModel.handleLivenessResult(
            faceAuthCb = activity,
            isSuccess = success,
            canRetry = canRetry
        )
    }
}
