package app.gallaza.flow2

import androidx.fragment.app.FragmentManager

/**
 * Shows the additional support fragment when the observed value is true.
 */
internal class AdditionalSupportDisplay(
    private val context: VerificationFlow, private val fragmentManagerRef: FragmentManager
) : Function1<Boolean, Unit> {
    override fun invoke(isOn: Boolean) {
        // A false value (its Continue) removes the additional support fragment.
        if (isOn) {
            val router = context.router
            router.showAdditionalSupportFragment(fragmentManagerRef)
        } else context.router.hideAdditionalSupportFragment(fragmentManagerRef)
    }
}
