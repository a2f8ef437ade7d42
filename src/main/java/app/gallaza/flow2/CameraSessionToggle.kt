/*
 * Given true, shows the face camera session through the controller's router with its flag argument
 * set to false. Given false, removes that session fragment.
 */
package app.gallaza.flow2

import androidx.fragment.app.FragmentManager

class CameraSessionToggle(
    private val controller: VerificationFlow,
    private val fragmentManager: FragmentManager
) : (Boolean) -> Unit {

    override fun invoke(booleanValue: Boolean) {
        if (booleanValue) {
            controller.router.showFaceCameraSession(fragmentManager, false)
        } else {
            controller.router.removeFaceCameraSessionFragment(fragmentManager)
        }
    }
}
