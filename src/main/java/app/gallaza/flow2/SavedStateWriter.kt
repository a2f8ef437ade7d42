package app.gallaza.flow2

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.core.domain.models.GallazaProcessingStatus
import flow.GallazaMainViewModel

/** Writes the identification outcome and the SDK settings into the saved state handle. */
class SavedStateWriter(private val viewModel: GallazaMainViewModel) : StateSaveAction {
    override fun execute() {
        with(viewModel) {
            // At most one outcome is saved, and a FINISHED result wins over an error. For a null
            // result, equals on the null string returns false, so the error branch is tried.
            authenticationResult.value.let { authResult ->
                if (authResult
                        ?.getProcessingStatus()
                        .equals(GallazaProcessingStatus.FINISHED.toString(), ignoreCase = true)
                ) {
                    savedStateHandle["IDENTIFICATION_RESPONSE_DATA_KEY"] = authResult
                } else if (errorLiveData.value != null) {
                    // The cast throws if the error value is not an GallazaError.
                    savedStateHandle["GALLAZA_ERROR_RESPONSE_KEY"] =
                        errorLiveData.value as GallazaError
                }
            }

            setIdentificationStatusOnSavedInstanceUseCase.saveState(savedStateHandle)

            // These four entries are written on every call, whatever the outcome above.
            savedStateHandle["GALLAZA_SETTINGS_KEY"] =
                GallazaController.getInstance().getSettings()
            savedStateHandle["GALLAZA_INTERNAL_SETTINGS_KEY"] = internalSettings
            savedStateHandle["GALLAZA_INITIAL_LOADING_KEY"] = initialLoadingData
            savedStateHandle["GALLAZA_LAST_ONDESTROY_LOG_KEY"] =
                loggingHandler.lastOpenedFragment
        }
    }
}
