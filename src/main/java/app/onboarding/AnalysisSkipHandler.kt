/*
 * Handles a skipped analysis step by posting cached zoom results through the host activity, hiding
 * any flow error, navigating and then raising the close event; both arguments are ignored.
 */
package app.onboarding

import app.camerasession.state.PhotoValidationStep
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import app.gallaza.ui2.MainActivity2
import events.Event

internal class AnalysisSkipHandler(
    private val fragment: OnBoardingFragment
) : (PhotoValidationStep, SkipAnalysisEnum) -> Unit {
    
    override fun invoke(step: PhotoValidationStep, skipEnum: SkipAnalysisEnum) {
        // Throws if the fragment is detached or hosted by a different activity.
        val mainActivity = fragment.activity as MainActivity2
        mainActivity.cacheController.postZoomResults()
        val mainViewModel = fragment.gallazaMainViewModel
        mainViewModel.flowController?.hideError()
        mainViewModel.navigate()
        mainViewModel.closeEvent.value = Event(true)
    }
}
