/*
 * After a language change, reopens the identification session on the same screen the session
 * toggle would choose, but passes true.
 */
package app.gallaza.flow2

import androidx.fragment.app.FragmentManager
import app.country.IssuingCountry

internal class ToggleLanguageLambda(
    private val owner: VerificationFlow,
    private val fragmentManager: FragmentManager,
) : Function1<Boolean, Unit> {

    override fun invoke(languageChanged: Boolean) {
        // A false value means the language did not change, so the router is not called.
        if (!languageChanged) {
            return
        }

        when (owner.viewModel.issuingCountrySelection() == IssuingCountry.Unspecified) {
            true -> owner.router.showIdentificationSessionInitial(fragmentManager, true)
            false -> owner.router.showIdentificationSessionStart(fragmentManager, true)
        }
    }
}
