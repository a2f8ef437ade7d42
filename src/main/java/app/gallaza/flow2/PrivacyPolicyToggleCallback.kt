/*
 * Acts as a Boolean listener: true builds a fresh PrivacyPolicyFragment and commits a replace of
 * the main activity container with slide animations, while false passes the fragment manager to
 * removePrivacyPolicyFragment on app.navigation.FragmentNavigator, which the explicit import
 * selects over the same-named interface in this package.
 */
package app.gallaza.flow2

import com.gallaza.gallazaSdk.R
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.navigation.FragmentNavigator
import privacy.ui.PrivacyPolicyFragment

/**
 * Shows the privacy-policy fragment when its visibility flag emits `true` and
 * removes it otherwise.
 */
internal class PrivacyPolicyToggleCallback(
    private val owner: VerificationFlow,
    private val fragmentManager: FragmentManager
) : Function1<Boolean, Unit> {
    @Override
    override fun invoke(value: Boolean) {
        if (value) {
            val privacyPolicyFragment = PrivacyPolicyFragment()
            val fmTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fmTransaction.setCustomAnimations(
                R.anim.design2_ppolicy_fragment_slide_in_left,
                R.anim.design2_ppolicy_fragment_slide_out_left
            )
            fmTransaction.replace(
                R.id.main_activity_container,
                privacyPolicyFragment,
                "PrivacyPolicyFragment"
            )
            fmTransaction.commit()
            // The early return keeps the show branch from also running the removal call below.
            return
        }

        FragmentNavigator.removePrivacyPolicyFragment(fragmentManager)
    }
}
