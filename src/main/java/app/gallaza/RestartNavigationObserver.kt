/*
 * Close action that watches the main view model's flow state for the activity's lifetime and
 * restarts the identification session once the state is Done.
 */
package app.gallaza

import flow.GallazaMainViewModel
import app.gallaza.flow2.RestartSessionUseCase
import app.gallaza.ui2.MainActivity2
import state.FlowState
import events.ObserverWrapper

class RestartNavigationObserver(
    private val activity: MainActivity2,
    private val gallazaMainViewModel: GallazaMainViewModel,
    private val restartAndNavigateToIdentificationSessionInitialViewUseCase: RestartSessionUseCase
) : CloseAction {
    override fun execute() {
        gallazaMainViewModel.getFlowState().observe(activity, ObserverWrapper { state ->
            when (state) {
                // Pending and Canceled are ignored, so the restart runs only on Done.
                FlowState.Pending,
                FlowState.Canceled -> {
                    // Do nothing
                }
                FlowState.Done -> {
                    restartAndNavigateToIdentificationSessionInitialViewUseCase.execute()
                }
            }
        })
    }
}
