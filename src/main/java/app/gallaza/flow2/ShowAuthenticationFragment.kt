/*
 * Callback for a boolean signal. On true it replaces the main container's content with a
 * ManualApprovedFragment tagged AuthenticationFragment, sliding it in; false does nothing.
 */
package app.gallaza.flow2

import androidx.fragment.app.FragmentManager
import com.gallaza.gallazaSdk.R
import identification.results.ManualApprovedFragment

class ShowAuthenticationFragment(
    private val owner: VerificationFlow,
    private val fragmentManager: FragmentManager
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1 == true) {
            val authenticationFragment = ManualApprovedFragment()
            val transaction = fragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.fade_in_slide_right, R.anim.fade_out_slide_left)
            transaction.replace(R.id.mainContainer, authenticationFragment, "AuthenticationFragment")
            // Allowing state loss lets the commit go through after the activity has saved its
            // state, but the change can be lost if that state is restored.
            transaction.commitAllowingStateLoss()
        }
    }
}
