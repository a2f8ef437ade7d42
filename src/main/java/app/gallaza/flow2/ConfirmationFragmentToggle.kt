/*
 * Shows the confirmation screen with a slide animation when given true, and removes it by tag when
 * given false.
 */
package app.gallaza.flow2

import com.gallaza.gallazaSdk.R
import androidx.fragment.app.FragmentManager
import app.onboarding.ConfirmationFragment

class ConfirmationFragmentToggle(
    private val controller: VerificationFlow,
    private val fragmentManager: FragmentManager
) : (Boolean) -> Unit {

    override fun invoke(booleanValue: Boolean) {
        if (booleanValue) {
            val fragment = ConfirmationFragment()
            fragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.fade_in_slide_right, R.anim.fade_out_slide_left)
                // replace clears whatever is in the container first, so repeated shows leave a
                // single confirmation fragment.
                replace(R.id.content_gallaza, fragment, "ConfirmationFragment")
                commit()
            }
        } else {
            val fragment = fragmentManager.findFragmentByTag("ConfirmationFragment")
            if (fragment != null) {
                fragmentManager.beginTransaction().apply {
                    setCustomAnimations(R.anim.fade_in_slide_right, R.anim.fade_out_slide_left)
                    remove(fragment)
                    // Unlike the show path's commit, this removal does not throw if the activity
                    // state was already saved.
                    commitAllowingStateLoss()
                }
            }
        }
    }
}
