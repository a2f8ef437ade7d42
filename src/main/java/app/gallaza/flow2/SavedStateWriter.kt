/*
 * Copies the view model's outcome and settings into its savedStateHandle under fixed string keys,
 * which any reader must match exactly.
 */
package app.gallaza.flow2

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.core.domain.models.GallazaProcessingStatus
import flow.GallazaMainViewModel

/** Writes the identification outcome and the SDK settings into the saved state handle. */
class SavedStateWriter(private val viewModel: GallazaMainViewModel) : StateSaveAction {
    override fun execute() {
        with(viewModel) {
            // A FINISHED status, in any letter case, stores the result; a null result or any other
            // status falls through to the error check, so at most one of the two keys is written.
            authenticationResult().value.let { authResult ->
                if (authResult
                        ?.processingStatus
                        .equals(GallazaProcessingStatus.FINISHED.toString(), ignoreCase = true)
                ) {
                    savedStateHandle["IDENTIFICATION_RESPONSE_DATA_KEY"] = authResult
                } else if (errorLiveData().value != null) {
                    // The cast throws if the error value is not an GallazaError.
                    savedStateHandle["GALLAZA_ERROR_RESPONSE_KEY"] =
                        errorLiveData().value as GallazaError
                }
            }

            // From here on each value is written on every call, whatever the outcome above.
            setIdentificationStatusOnSavedInstanceUseCase.saveState(savedStateHandle)

            savedStateHandle["GALLAZA_SETTINGS_KEY"] =
                GallazaController.getInstance().settings
            savedStateHandle["GALLAZA_INTERNAL_SETTINGS_KEY"] = gallazaInternalSettings
            savedStateHandle["GALLAZA_INITIAL_LOADING_KEY"] = initialLoadingDataViewModel
            savedStateHandle["GALLAZA_LAST_ONDESTROY_LOG_KEY"] =
                loggingHandler.getLastOpenedFragment()
        }
    }
}
