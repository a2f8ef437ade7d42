/*
 * On true, replaces the main container with an OnBoardingFragment under the ConfirmationFragment
 * tag. On false, removes it through FragmentNavigator.
 */
package app.gallaza.flow2

import androidx.fragment.app.FragmentManager
import com.gallaza.gallazaSdk.R
import app.navigation.FragmentNavigator
import app.onboarding.OnBoardingFragment

class ShowConfirmationFragment(
    private val owner: VerificationFlow,
    private val fragmentManager: FragmentManager
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1 == true) {
            val onBoardingFragment = OnBoardingFragment()
            val transaction = fragmentManager.beginTransaction()
            // BackgroundEventHandler looks up this same tag to tell that the user is on this
            // screen.
            transaction.replace(R.id.mainContainer, onBoardingFragment, "ConfirmationFragment")
            // A plain commit throws if called after the activity has saved its state, unlike the
            // commitAllowingStateLoss callbacks.
            transaction.commit()
        } else {
            FragmentNavigator.removeConfirmationFragment(fragmentManager)
        }
    }
}
