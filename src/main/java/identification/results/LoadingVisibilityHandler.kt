/*
 * Continues the flow and clears the retake event only for true; false and null do nothing.
 */
package identification.results

import kotlin.Unit

internal class LoadingVisibilityHandler(private val fragment: IdentificationResultsFragment) : Function1<Boolean?, Unit> {

    override fun invoke(shouldProceed: Boolean?) {
        if (shouldProceed == true) {
            fragment.continueFlow()
            fragment.gallazaMainViewModel.getNavigateToRetakeEvent().value = null
            return
        }

    }
}
