package app.gallaza.flow2

import androidx.fragment.app.FragmentManager

/**
 * Shows the authentication fragment when the observed value is true.
 */
internal class SessionResetHandler(
    private val context: VerificationFlow, private val fragmentManagerRef: FragmentManager
) : Function1<Boolean, Unit> {
    override fun invoke(isOn: Boolean) {
        // Only true acts; false leaves any authentication fragment in place.
        if (isOn) {
            val router = context.router
            router.showAuthenticationFragment(fragmentManagerRef)
        }
    }
}
