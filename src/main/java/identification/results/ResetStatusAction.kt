package identification.results

import kotlin.Unit

internal class ResetStatusAction(private val fragment: IdentificationResultsFragment) : Function0<Unit> {

    override fun invoke() {
        val mainViewModel = fragment.gallazaMainViewModel

        // Cleared before navigate, so it is already false if navigate reads it.
        mainViewModel.setResetPending(false)
        mainViewModel.navigate()
    }
}
