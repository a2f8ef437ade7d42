package app.gallaza.flow2

import androidx.fragment.app.FragmentManager
import events.Event

/**
 * Shows the authentication fragment when the observed value is true and pops it when it is false.
 */
internal class AuthenticationToggleHandler(
    private val context: VerificationFlow, private val fragmentManagerRef: FragmentManager
) : Function1<Boolean?, Unit> {
    override fun invoke(isOn: Boolean?) {
        val session = context.viewModel.session
        // A missing session is treated as authentication not required.
        val isAuthenticationStepRequired = session?.isAuthenticationRequired() ?: false

        // A null value is ignored entirely: nothing is shown, popped or reset.
        isOn?.let {
            if (it) {
                val router = context.router
                if (isAuthenticationStepRequired) {
                    router.showAuthenticationFragment(fragmentManagerRef)
                } else {
                    // When authentication is optional, the fragment is shown only if none with
                    // this tag exists, so a second copy is not added.
                    fragmentManagerRef.findFragmentByTag("AuthenticationFragment") ?: run {
                        router.showAuthenticationFragment(fragmentManagerRef)
                    }
                }
                // The pending flag is cleared only on true, after the show request.
                context.viewModel.setAuthenticationPending(false)
                // The results screen takes over from the loading shown while the last photo was sent.
                context.viewModel.loadingVisibility().value = Event(false)
            } else {
                val router = context.router
                router.popAuthenticationFragment(fragmentManagerRef)
            }
        }
    }
}
