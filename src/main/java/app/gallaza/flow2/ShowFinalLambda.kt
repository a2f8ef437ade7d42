/*
 * Extends Lambda with arity 1 and implements Function1, so it can be passed wherever a (Boolean)
 * -> Unit callback is expected.
 */
package app.gallaza.flow2

import com.gallaza.gallazaSdk.R
import androidx.fragment.app.FragmentManager
import kotlin.jvm.internal.Lambda
import app.providerlogin.MfaFragment

/**
 * Shows the general MFA code screen on true; false removes it through the flow's router.
 */
internal class ShowFinalLambda(
    private val verificationFlow: VerificationFlow,
    private val fragmentManager: FragmentManager
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean): Unit {
        if (visible) {
            // Uses add rather than replace, so the screen below stays in the container. commit
            // runs later on the main thread, so the fragment is not attached when invoke returns.
            fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fade_in_slide_right, R.anim.fade_out_slide_left)
                .add(2131362426, MfaFragment(), "MFAGeneralFragment")
                .commit()
        } else {
            verificationFlow.router.removeMfaGeneralFragment(fragmentManager)
        }
        return Unit
    }
}
