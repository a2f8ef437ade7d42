package app.gallaza.flow2

import com.gallaza.gallazaSdk.R
import androidx.fragment.app.FragmentManager

internal class ToggleLanguageSelectionLambda(
    private val owner: VerificationFlow,
    private val fragmentManager: FragmentManager,
) : Function1<Boolean, Unit> {

    /**
     * True adds the language screen, false hides it and redraws the screen below; each call passes
     * its own pair of resource ids.
     */
    override fun invoke(show: Boolean) {
        if (show) {
            owner.router.addLanguageFragment(fragmentManager, R.anim.fade_in, R.anim.fade_out)
        } else {
            owner.router.hideLanguageFragment(fragmentManager, R.anim.fade_in, R.anim.fade_out)
            // The screen under it is drawn again, in the language just chosen.
            fragmentManager.fragments.lastOrNull { it.isVisible && it.tag != "LanguageFragment" }
                ?.let {
                    fragmentManager.beginTransaction().detach(it).commitNow()
                    fragmentManager.beginTransaction().attach(it).commitNow()
                }
        }
    }
}
