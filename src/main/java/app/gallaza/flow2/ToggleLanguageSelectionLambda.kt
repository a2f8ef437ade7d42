package app.gallaza.flow2

import androidx.fragment.app.FragmentManager

internal class ToggleLanguageSelectionLambda(
    private val owner: VerificationFlow,
    private val fragmentManager: FragmentManager,
) : Function1<Boolean, Unit> {

    /**
     * True adds the language screen, false hides it; each call passes its own pair of resource
     * ids.
     */
    override fun invoke(show: Boolean) {
        if (show) {
            owner.router.addLanguageFragment(fragmentManager, 2130772000, 2130772001)
        } else {
            owner.router.hideLanguageFragment(fragmentManager, 2130771992, 2130771993)
        }
    }
}
