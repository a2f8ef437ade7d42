package identification.results

import kotlin.Unit

internal class ResetStatusAction(private val fragment: IdentificationResultsFragment) : Function0<Unit> {

    override fun invoke() {
        val mainViewModel = fragment.gallazaMainViewModel

        // The shown failure is cleared before navigate, so a re-attached observer does not show it again.
        mainViewModel.getValidationFailure().value = null
        mainViewModel.navigate()
    }
}
