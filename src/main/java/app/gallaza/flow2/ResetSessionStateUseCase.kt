/*
 * Resets session UI state in the view model. It clears the face-failure dialog event and turns off
 * the four camera and result visibility flags.
 */
package app.gallaza.flow2

import androidx.compose.runtime.internal.StabilityInferred
import events.Event
import flow.GallazaMainViewModel

@StabilityInferred(parameters = 0)
class ResetSessionStateUseCase(
    private val gallazaMainViewModel: GallazaMainViewModel
) : RemoveFragmentsUseCase {

    override fun execute() {
        val showFaceFailureDialogLiveData = gallazaMainViewModel.showFaceFailureDialog()
        // setValue, unlike postValue, must run on the main thread, so execute must too.
        showFaceFailureDialogLiveData.setValue(Event(false))
        gallazaMainViewModel.setDocumentsCameraVisible(false)
        gallazaMainViewModel.setFaceCameraVisible(false)
        gallazaMainViewModel.setDocumentResultVisible(false)
        gallazaMainViewModel.setFaceResultVisible(false)
    }
}
