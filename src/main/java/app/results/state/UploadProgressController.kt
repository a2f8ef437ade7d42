/*
 * Defines the upload progress contract for the identification results screen: callers register the
 * expected steps, report per-step status changes, and observe the resulting states through a
 * LiveData.
 */
package app.results.state

import androidx.lifecycle.MutableLiveData
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUIViewModelState
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState
import documentconfig.IdentificationStep
import identification.IdentificationResultsUIViewModel

/**
 * Orchestrates upload progress state updates for the identification results screen.
 */
interface UploadProgressController {
    val state: MutableLiveData<IdentificationResultsUIViewModelState<IdentificationResultsUIViewModel>>

    fun clearStates()
    /**
     * Must be called before updateStepStatus, because UploadProgressTracker ignores status updates
     * until this list is set.
     */
    fun setUploadedPhotos(uploadedPhotos: List<IdentificationStep>)
    fun updateStepStatus(
        stepName: String,
        status: IdentificationResultsUploadedPhotosState.IdentificationResultsStatus
    )

    fun reset()
    fun finishUploads()
}
