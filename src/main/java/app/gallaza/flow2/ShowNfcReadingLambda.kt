/*
 * On true, hides the document result in the view model and replaces the contents at the numeric id
 * used by the other show lambdas with a new NfcReadingFragment; false does nothing.
 */
package app.gallaza.flow2

import androidx.fragment.app.FragmentManager
import kotlin.jvm.internal.Lambda
import app.nfc2.NfcReadingFragment

internal class ShowNfcReadingLambda(
    private val verificationFlow: VerificationFlow,
    private val fragmentManager: FragmentManager
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean): Unit {
        if (visible) {
            // The reading follows the last side's review, which leaves with its loading dialog.
            verificationFlow.viewModel.setDocumentResultVisible(false)
            val fragment = NfcReadingFragment()
            // replace removes every fragment in that container first, with no custom animation,
            // and commit runs it asynchronously.
            fragmentManager.beginTransaction()
                .replace(2131362426, fragment, "NFCReadingFragment")
                .commit()
        }
        return Unit
    }
}
