/*
 * Given true, opens the documents camera session via the router with a final argument of false.
 * Given false, removes its fragment by tag.
 */
package app.gallaza.flow2

import androidx.fragment.app.FragmentManager

class DocumentsCameraSessionToggle(
    private val controller: VerificationFlow,
    private val fragmentManager: FragmentManager
) : (Boolean) -> Unit {

    override fun invoke(booleanValue: Boolean) {
        if (booleanValue) {
            controller.router.showDocumentsCameraSession(
                fragmentManager,
                controller.viewModel.faceCameraRequirement,
                controller.viewModel.session?.isEnabled,
                false
            )
        } else {
            val fragment = fragmentManager.findFragmentByTag("DocumentsCameraSessionFragment")
            if (fragment != null) {
                // Removal runs without animation and through commitAllowingStateLoss, so it goes
                // ahead even after the activity has saved its state.
                fragmentManager.beginTransaction().apply {
                    remove(fragment)
                    commitAllowingStateLoss()
                }
            }
        }
    }
}
