/*
 * Works like ShowFinalLambda but for the captcha screen: a Function1 of a visibility flag that can
 * be passed as a (Boolean) -> Unit callback.
 */
package app.gallaza.flow2

import com.gallaza.gallazaSdk.R
import androidx.fragment.app.FragmentManager
import kotlin.jvm.internal.Lambda
import app.providerlogin.MfaCaptchaFragment

/**
 * Shows the MFA captcha screen on true; false removes it through the flow's router.
 */
internal class ShowIdentificationLambda(
    private val verificationFlow: VerificationFlow,
    private val fragmentManager: FragmentManager
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean): Unit {
        if (visible) {
            // The fragment is added on top of the container's current screen and tagged for later
            // lookup. Because commit is asynchronous, the fragment is not yet attached when this
            // returns.
            fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fade_in_slide_right, R.anim.fade_out_slide_left)
                .add(2131362426, MfaCaptchaFragment(), "MFACaptchaMethodFragment")
                .commit()
        } else {
            verificationFlow.router.removeMfaCaptchaFragment(fragmentManager)
        }
        return Unit
    }
}
