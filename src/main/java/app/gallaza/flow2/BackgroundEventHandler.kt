/*
 * Watches the view model's background-state LiveData and reacts each time it reports false. Each
 * false counts down a shared background counter. When the counter is at or below zero, a camera,
 * result, confirmation or face-auth fragment is present, and face authentication is not set, the
 * handler either runs the navigate use case or clears the paused flag. The companion function
 * holds that logic and reads the handler's private fields through the instance passed in.
 */
package app.gallaza.flow2

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentManager
import app.gallaza.ui2.MainActivity2
import app.faceauth.FaceAuthViewModel
import flow.GallazaMainViewModel

@StabilityInferred(parameters = 0)
class BackgroundEventHandler(
    private val activity: MainActivity2,
    private val gallazaMainViewModel: GallazaMainViewModel,
    private val supportFragmentManager: FragmentManager,
    private var removeFragmentsBySDKRequirementsUseCase: RemoveFragmentsUseCase,
    faceAuthenticationViewModel: FaceAuthViewModel,
    private val navigateAfterBackgroundEventUseCase: NavigateAfterBackgroundUseCase
) : Executable {

    /**
     * The observer is tied to the activity's lifecycle, so LiveData stops delivering once the
     * activity is destroyed. Each call to execute adds another observer.
     */
    override fun execute() {

        val backgroundEventLiveData = gallazaMainViewModel.appInBackground()

        // Only an explicit false triggers handling; null and true values are ignored.
        backgroundEventLiveData.observe(activity) { inBackground ->

            if (inBackground != null && !inBackground) {
                handleBackgroundEvent(this)
            }
        }
    }

    companion object {
        private fun handleBackgroundEvent(handler: BackgroundEventHandler) {
            val mainViewModel: GallazaMainViewModel = handler.gallazaMainViewModel
            // The counter drops on every false value, before the check. With a count of 2, the
            // first false leaves 1 and does nothing; the second leaves 0 and proceeds.
            mainViewModel.backgroundCounter().decrement()

            // Zero and any negative count both pass, so extra decrements past zero still proceed.
            if (mainViewModel.backgroundCounter().count() <= 0L) {

                val fm = handler.supportFragmentManager
                // Presence is judged only by tag, so these strings must match the tags used when
                // each fragment was added. Fragments on the back stack are found too.
                val documentsCameraSessionFragment = fm.findFragmentByTag("DocumentsCameraSessionFragment")
                val faceCameraSessionFragment = fm.findFragmentByTag("FACE_CAMERA_SESSION_FRAGMENT")
                val documentPhotoResultFragment = fm.findFragmentByTag("DOCUMENT_PHOTO_RESULT_FRAGMENT")
                val faceCameraResultFragment = fm.findFragmentByTag("FACE_CAMERA_RESULT_FRAGMENT")
                val confirmationFragment = fm.findFragmentByTag("ConfirmationFragment")
                val faceAuthFaceCameraFragment = fm.findFragmentByTag("FaceAuthenticationFaceCameraFragment")
                val faceAuthFaceResultFragment = fm.findFragmentByTag("FaceAuthenticationIxsaVanFragment")

                // True if any one of these five tags is found.
                val isUserOnCameraFragment = documentsCameraSessionFragment != null ||
                        faceCameraSessionFragment != null ||
                        documentPhotoResultFragment != null ||
                        faceCameraResultFragment != null ||
                        confirmationFragment != null

                val isUserOnFaceAuthCameraFragment = faceAuthFaceCameraFragment != null ||
                        faceAuthFaceResultFragment != null

                // Face-auth fragments count the same as the others here. Nothing further happens
                // when face authentication is set.
                if ((isUserOnCameraFragment || isUserOnFaceAuthCameraFragment) &&
                    !mainViewModel.gallazaSettings.faceAuthenticationInitialization.isFaceAuthentication()) {

                    // Navigates away only when the flag is false and the activity reports it is not enabled
                    val notPaused = mainViewModel.pausedLiveData().getValue() == java.lang.Boolean.FALSE
                    // Comparing with FALSE means a null paused value is treated like true and
                    // skips navigation.
                    if (notPaused) {
                        if (!handler.activity.enabled) {
                            handler.navigateAfterBackgroundEventUseCase.execute()
                            // Returning here leaves the paused flag untouched; only the
                            // fall-through path sets it to false.
                            return
                        }
                    }

                    // Reached when paused is true or null, or when the activity reports enabled.
                    mainViewModel.setPaused(false)
                }
            }
        }
    }
}
