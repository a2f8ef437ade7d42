package app.gallaza.flow2

import androidx.fragment.app.FragmentManager
import kotlin.jvm.internal.Lambda
import app.nfc2.NfcTimeoutFragment

internal class ShowNfcTimeOutLambda(
    private val verificationFlow: VerificationFlow,
    private val fragmentManager: FragmentManager
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    /**
     * This uses the same custom animations as method selection, unlike the NFC reading screen;
     * false does nothing.
     */
    override fun invoke(visible: Boolean): Unit {
        if (visible) {
            val fragment = NfcTimeoutFragment()
            fragmentManager.beginTransaction()
                .setCustomAnimations(2130771998, 2130771999)
                .replace(2131362426, fragment, "NFCReadingTimeOutFragment")
                .commit()
        }
        return Unit
    }
}
