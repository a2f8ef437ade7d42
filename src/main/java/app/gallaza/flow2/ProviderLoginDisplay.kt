package app.gallaza.flow2

import androidx.fragment.app.FragmentManager

/**
 * Adds the provider login fragment when the observed value is true and removes it otherwise.
 */
internal class ProviderLoginDisplay(
    private val context: VerificationFlow,
    private val fragmentManagerRef: FragmentManager
) : Function1<Boolean, Unit> {
    /**
     * Both branches act, so the provider login fragment follows every value: added on true,
     * removed on false.
     */
    override fun invoke(isOn: Boolean) {
        if (isOn) {
            context.router.showProviderLoginFragment(fragmentManagerRef)
        } else {
            val router = context.router
            router.removeProviderLoginFragment(fragmentManagerRef)
        }
    }
}
