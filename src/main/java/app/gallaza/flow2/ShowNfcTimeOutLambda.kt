/*
 * On true, replaces the contents at the same numeric id with a new NfcTimeoutFragment tagged
 * NFCReadingTimeOutFragment, using slide animations; false leaves the screen unchanged.
 */
package app.gallaza.flow2

import com.gallaza.gallazaSdk.R
import androidx.fragment.app.FragmentManager
import kotlin.jvm.internal.Lambda
import app.nfc2.NfcTimeoutFragment

internal class ShowNfcTimeOutLambda(
    private val verificationFlow: VerificationFlow,
    private val fragmentManager: FragmentManager
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean): Unit {
        if (visible) {
            val fragment = NfcTimeoutFragment()
            // Because this is a replace, any NFCReadingFragment in that container is removed by
            // the same transaction.
            fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fade_in_slide_right, R.anim.fade_out_slide_left)
                .replace(2131362426, fragment, "NFCReadingTimeOutFragment")
                .commit()
        }
        return Unit
    }
}
