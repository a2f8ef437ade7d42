/*
 * Shows or hides the identification session through the owner's router. A null value is ignored.
 */
package app.gallaza.flow2

import androidx.fragment.app.FragmentManager
import app.country.IssuingCountry

internal class ToggleIdentificationSessionLambda(
    private val owner: VerificationFlow,
    private val fragmentManager: FragmentManager,
) : Function1<Boolean?, Unit> {

    override fun invoke(show: Boolean?) {
        when (show) {
            true -> {
                // With no issuing country chosen, the session opens at its initial screen.
                // Otherwise it opens at the start screen. Both calls pass false, unlike the
                // language toggle, which passes true.
                if (owner.viewModel.issuingCountrySelection() == IssuingCountry.Unspecified) {
                    owner.router.showIdentificationSessionInitial(fragmentManager, false)
                } else {
                    owner.router.showIdentificationSessionStart(fragmentManager, false)
                }
            }
            false -> owner.router.hideIdentificationSession(fragmentManager)
            null -> Unit
        }
    }
}
