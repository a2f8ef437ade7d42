package app.gallaza.flow2

import androidx.fragment.app.FragmentManager

/**
 * Shows the provider selection fragment when the observed value is true.
 */
internal class ProviderSelectionDisplay(
    private val context: VerificationFlow, private val fragmentManagerRef: FragmentManager
) : Function1<Boolean, Unit> {
    override fun invoke(isOn: Boolean) {
        // Only true acts; false never removes the provider selection fragment.
        if (isOn) {
            val router = context.router
            router.showProviderSelectionFragment(fragmentManagerRef)
        }
    }
}
