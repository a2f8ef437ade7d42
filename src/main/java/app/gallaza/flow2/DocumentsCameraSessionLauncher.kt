/*
 * Given true, opens the documents camera session via the router, passing the face camera
 * requirement, the session's enabled flag (null without a session) and a final true. Given false,
 * it does nothing.
 */
package app.gallaza.flow2

import androidx.fragment.app.FragmentManager

class DocumentsCameraSessionLauncher(
    private val controller: VerificationFlow,
    private val fragmentManager: FragmentManager
) : (Boolean) -> Unit {

    override fun invoke(booleanValue: Boolean) {
        if (booleanValue) {
            controller.router.showDocumentsCameraSession(
                fragmentManager,
                controller.viewModel.faceCameraRequirement,
                controller.viewModel.session?.isEnabled,
                true
            )
        }
    }
}
