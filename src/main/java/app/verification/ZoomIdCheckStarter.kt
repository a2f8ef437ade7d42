/*
 * Connects an activity to the main view model's document flow: each document-type list is
 * re-published as an Event, and each navigation event is routed to camera navigation, the
 * confirmation screen or the liveness ID check flow.
 */
package app.verification

import app.di2.ActivitySessionHolder
import app.document.DocumentNavigation
import androidx.appcompat.app.AppCompatActivity
import events.Event
import events.ObserverWrapper
import flow.GallazaMainViewModel
import app.gallaza.ui2.MainActivity2

class ZoomIdCheckStarter(
    activity: MainActivity2,
    private val gallazaMainViewModel: GallazaMainViewModel,
    private val zoomIdCheckUseCaseProvider: ActivitySessionHolder
) : Executable {

    /**
     * Held as AppCompatActivity, which serves as the lifecycle owner for both observe calls.
     */
    private val activity: AppCompatActivity = activity

    override fun execute() {
        // Clears this activity's earlier documentTypes observers so that calling execute again
        // does not add a second forwarder.
        gallazaMainViewModel.documentTypes.removeObservers(this.activity)
        // Wrap every emitted list in an Event (a cleared list as an empty one)
        gallazaMainViewModel.documentTypes.observe(this.activity) {
            gallazaMainViewModel.documentTypesEvent.setValue(Event(it ?: emptyList()))
        }
        val navigationEventObserver = ObserverWrapper<DocumentNavigation> {
            // DocumentSelectionNotProcessed is matched but triggers nothing.
            when (val navigation = it) {
                is DocumentNavigation.NavigateToCameraView -> navigation.also { this.gallazaMainViewModel.navigate() }
                is DocumentNavigation.NavigateToConfirmationScreen -> navigation.also { this.gallazaMainViewModel.navigateToConfirmation().value = Event(true) }
                is DocumentNavigation.NavigateToLivenessIdCheckFlow -> zoomIdCheckUseCaseProvider.session.createZoomIdCheckFlow(navigation.zoomIdCheckInitialization)
                is DocumentNavigation.DocumentSelectionNotProcessed -> navigation
            }
        }
        gallazaMainViewModel.getNavigationEvents().observe(this.activity, navigationEventObserver)
    }
}
