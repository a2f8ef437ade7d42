package identification

import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState

/**
 * Photo states are keyed by String, and progressOfSuccess starts at 0.
 */
data class IdentificationResultsUIViewModel(
    val uploadedPhotosStatesDictionary: HashMap<String, IdentificationResultsUploadedPhotosState<Int>>,
    val progressOfSuccess: Int = 0
)
