package app.gallaza.flow2

import androidx.fragment.app.FragmentManager

internal class ToggleFaceCameraLambda(
    private val owner: VerificationFlow,
    private val fragmentManager: FragmentManager,
) : Function1<Boolean, Unit> {

    /**
     * True shows the face photo result, then reports the camera closed; false only hides the
     * result.
     */
    override fun invoke(showFaceCamera: Boolean) {
        if (showFaceCamera) {
            owner.router.showIxsaVan(fragmentManager, 2130771998, 2130771999)
            owner.cameraStore.emitCameraClosed()
        } else {
            owner.router.hideIxsaVan(fragmentManager)
        }
    }
}
