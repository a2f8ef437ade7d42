package app.gallaza.flow2

import androidx.fragment.app.FragmentManager

/**
 * Replaces the current fragment with the authentication fragment when the observed value is true.
 */
internal class AuthenticationDisplay(
    private val context: VerificationFlow, private val fragmentManagerRef: FragmentManager
) : Function1<Boolean, Unit> {
    override fun invoke(isOn: Boolean) {
        // Calls openAuthenticationFragment, not showAuthenticationFragment as the other handlers
        // do. A false value does nothing.
        if (isOn) {
            val router = context.router
            router.openAuthenticationFragment(fragmentManagerRef)
        }
    }
}
