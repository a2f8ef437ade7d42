/*
 * Shows or hides the MFA method selection screen from a Boolean. True adds a new
 * MfaMethodSelectionFragment with slide animations, and false removes it through the flow's
 * router.
 */
package app.gallaza.flow2

import com.gallaza.gallazaSdk.R
import androidx.fragment.app.FragmentManager
import kotlin.jvm.internal.Lambda
import app.providerlogin.MfaMethodSelectionFragment

internal class ShowMethodSelectionLambda(
    private val verificationFlow: VerificationFlow,
    private val fragmentManager: FragmentManager
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean): Unit {
        if (visible) {
            val fragment = MfaMethodSelectionFragment()
            // add keeps whatever already sits at the same numeric container id, and commit is
            // asynchronous, so the fragment appears on the manager's next pending-transaction
            // pass.
            fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fade_in_slide_right, R.anim.fade_out_slide_left)
                .add(2131362426, fragment, "MFAMethodSelectionFragment")
                .commit()
        } else {
            verificationFlow.router.removeMfaMethodSelectionFragment(fragmentManager)
        }
        return Unit
    }
}
