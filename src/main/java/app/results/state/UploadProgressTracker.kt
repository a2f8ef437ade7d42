/*
 * Tracks per-step upload states for the identification results screen and publishes overall
 * progress through a LiveData. setUploadedPhotos supplies the expected steps. Each
 * updateStepStatus call records one step as Loading or Success in a map keyed by step name,
 * recounts the successes, and posts either InProgress or UploadsFinished. reset swaps in a fresh
 * empty model and emits Reset, and finishUploads forces a completed state at 100.
 */
package app.results.state

import androidx.lifecycle.MutableLiveData
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUIViewModelState
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState
import documentconfig.IdentificationStep
import identification.IdentificationResultsUIViewModel

/**
 * Orchestrates upload progress state updates for the identification results screen.
 */
class UploadProgressTracker : app.results.state.UploadProgressController {

    /**
     * reset() replaces this object wholesale, while clearStates() empties its map in place without
     * notifying observers.
     */
    private var uiState = IdentificationResultsUIViewModel(0, LinkedHashMap())
    lateinit var uploadsStepsList: List<IdentificationStep>
    private val stateLiveData =
        MutableLiveData<IdentificationResultsUIViewModelState<IdentificationResultsUIViewModel>>().apply {
            // Observers see a Reset state with zero progress before any update arrives.
            value = IdentificationResultsUIViewModelState.Reset(IdentificationResultsUIViewModel(0, LinkedHashMap()))
        }

    override val state: MutableLiveData<IdentificationResultsUIViewModelState<IdentificationResultsUIViewModel>>
        get() = stateLiveData

    override fun clearStates() {
        uiState.uploadedPhotosStatesDictionary.clear()
    }

    override fun setUploadedPhotos(uploadedPhotos: List<IdentificationStep>) {
        this.uploadsStepsList = uploadedPhotos
    }

    override fun updateStepStatus(
        stepName: String,
        status: IdentificationResultsUploadedPhotosState.IdentificationResultsStatus
    ) {
        // Without a step list there is no total to divide by, so the update is dropped.
        val photos = if (::uploadsStepsList.isInitialized) uploadsStepsList else return
        // Maps the step name to the value carried by Loading. SECOND_UTILITY_BILL is matched by
        // jsonName while the others use toString(), and NFC, URJANET and unknown names all share
        // one value.
        val messageRes = when (stepName) {
            Step.PASSPORT_COVER.toString() -> 2131952339
            Step.UTILITY_BILL.toString() -> 2131952340
            Step.SECOND_UTILITY_BILL.jsonName -> 2131952341
            Step.FRONT.toString() -> 2131952337
            Step.BACK.toString() -> 2131952335
            Step.FACE.toString() -> 2131952336
            Step.LIVENESS.toString() -> 2131952338
            Step.NFC.toString(), Step.URJANET.toString() -> 2131952046
            else -> 2131952046
        }

        // Only LOADING and SUCCESS change the map. Any other status leaves the entry as it was but
        // still triggers the recount and a post below.
        when (status) {
            IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.LOADING ->
                uiState.uploadedPhotosStatesDictionary[stepName] =
                    IdentificationResultsUploadedPhotosState.Loading(messageRes)

            IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.SUCCESS ->
                uiState.uploadedPhotosStatesDictionary[stepName] =
                    IdentificationResultsUploadedPhotosState.Success(2131952219)

            else -> Unit
        }

        var successfulUploadCount = 0
        var progressPercent = 0
        // Integer share per step, e.g. 100 / 3 = 33.
        val increment = 100 / photos.size

        uiState.uploadedPhotosStatesDictionary.keys.forEach { key ->
            val stepState = uiState.uploadedPhotosStatesDictionary[key]
            when (stepState) {
                is IdentificationResultsUploadedPhotosState.Success -> {
                    // Successes count only once every expected step has an entry. With 3 steps and
                    // entries for 2, count and progress stay 0. With 3 entries that are all
                    // Success, count is 3 and progress is 99.
                    if (photos.size == uiState.uploadedPhotosStatesDictionary.keys.size) {
                        successfulUploadCount++
                        progressPercent += increment
                    }
                }

                is IdentificationResultsUploadedPhotosState.Error -> Unit
                is IdentificationResultsUploadedPhotosState.Loading -> Unit
                else -> Unit
            }
        }

        // Reaching the step count yields UploadsFinished, otherwise InProgress. postValue hands
        // the value to the main thread, so this path can run from any thread.
        if (successfulUploadCount == photos.size) {
            stateLiveData.postValue(
                IdentificationResultsUIViewModelState.UploadsFinished(
                    IdentificationResultsUIViewModel.withProgressOfSuccess(
                        uiState,
                        progressPercent
                    )
                )
            )
        } else {
            stateLiveData.postValue(
                IdentificationResultsUIViewModelState.InProgress(
                    IdentificationResultsUIViewModel.withProgressOfSuccess(
                        uiState,
                        progressPercent
                    )
                )
            )
        }
    }

    override fun reset() {
        uiState = IdentificationResultsUIViewModel(0, LinkedHashMap())
        // Unlike the postValue calls above, setting value here must happen on the main thread and
        // notifies observers at once.
        stateLiveData.value = IdentificationResultsUIViewModelState.Reset(uiState)
    }

    override fun finishUploads() {
        // Observers first get Reset, then UploadsFinished at 100 with an empty map, while uiState
        // stays the fresh empty model from reset.
        reset()
        stateLiveData.value = IdentificationResultsUIViewModelState.UploadsFinished(
            IdentificationResultsUIViewModel(
                100,
                hashMapOf()
            )
        )
    }
}
