/*
 * Results screen state: a progress value, 0 by default, and photo upload states keyed by string.
 */
package identification

import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState

data class IdentificationResultsUIViewModel(
    val progressOfSuccess: Int = 0,
    val uploadedPhotosStatesDictionary: HashMap<String, IdentificationResultsUploadedPhotosState<Int>>
) {
    companion object {
        /** The same photo states with the given progress. */
        fun withProgressOfSuccess(state: IdentificationResultsUIViewModel, progressOfSuccess: Int) =
            state.copy(progressOfSuccess = progressOfSuccess)
    }
}
