/*
 * On true, adds a SplashScreenFragment over the main container unless one with its tag already
 * exists. On false, it asks the owner flow to hide it.
 */
package app.gallaza.flow2

import androidx.fragment.app.FragmentManager
import com.gallaza.gallazaSdk.R
import splash.SplashScreenFragment

class ShowSplashScreenFragment(
    private val owner: VerificationFlow,
    private val fragmentManager: FragmentManager
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1 == true) {
            // The tag check keeps repeated true signals from stacking splash screens.
            if (fragmentManager.findFragmentByTag("SplashScreenFragment") == null) {
                val splashScreenFragment = SplashScreenFragment()
                val transaction = fragmentManager.beginTransaction()
                // Using add rather than replace leaves the current fragment underneath.
                transaction.add(R.id.mainContainer, splashScreenFragment, "SplashScreenFragment")
                transaction.commit()
            }
        } else {
            // Removal is left to the owner's hideSplashScreen, using the same manager.
            owner.hideSplashScreen(fragmentManager)
        }
    }
}
