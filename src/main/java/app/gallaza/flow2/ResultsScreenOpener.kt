package app.gallaza.flow2

import events.Event
import flow.GallazaMainViewModel

/**
 * Opens the results screen again when the activity comes back after the identification flow
 * has already finished; a flow still running is left alone.
 */
class ResultsScreenOpener(private val gallazaMainViewModel: GallazaMainViewModel) : GallazaAction {

    override fun execute() {
        if (gallazaMainViewModel.isFlowFinished()) {
            gallazaMainViewModel.navigateToResults().value = Event(true)
        }
    }
}
