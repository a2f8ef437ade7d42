/*
 * Switches the face camera flow on the owner's router. True shows the screen with slide animations
 * and then reports the camera as closed to the camera store. False hides the screen.
 */
package app.gallaza.flow2

import com.gallaza.gallazaSdk.R
import androidx.fragment.app.FragmentManager

internal class ToggleFaceCameraLambda(
    private val owner: VerificationFlow,
    private val fragmentManager: FragmentManager,
) : Function1<Boolean, Unit> {

    override fun invoke(showFaceCamera: Boolean) {
        if (showFaceCamera) {
            owner.router.showIxsaVan(fragmentManager, R.anim.fade_in_slide_right, R.anim.fade_out_slide_left)
            // This runs only after the show call has been issued.
            owner.cameraStore.emitCameraClosed()
        } else {
            owner.router.hideIxsaVan(fragmentManager)
        }
    }
}
