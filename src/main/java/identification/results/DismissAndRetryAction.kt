/*
 * Ignores both arguments and leaves the results screen for a retry: it posts cached zoom results,
 * hides any error the flow controller shows, then navigates.
 */
package identification.results

import app.camerasession.state.PhotoValidationStep
import app.gallaza.ui2.MainActivity2
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import kotlin.Unit

internal class DismissAndRetryAction(private val fragment: IdentificationResultsFragment) : Function2<PhotoValidationStep, SkipAnalysisEnum, Unit> {

    /**
     * The activity cast throws ClassCastException unless MainActivity2 hosts the fragment.
     */
    override fun invoke(step: PhotoValidationStep, skipAnalysis: SkipAnalysisEnum) {
        (fragment.activity as MainActivity2).cacheController.postZoomResults()
        fragment.gallazaMainViewModel.flowController?.hideError()
        fragment.gallazaMainViewModel.navigate()
    }
}
