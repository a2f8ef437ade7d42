/*
 * Sets up the main view model either fresh or from a SavedStateHandle left by an earlier process.
 * Any saved key sends bindLifecycle down the restore path. There it marks the NFC state as
 * restoring, reads settings, answers and initial loading data, and replays them into the
 * GallazaController singleton, the view model and the locale listener. After that it replays a
 * saved identification result, an authentication result and a pending error, in that order. If any
 * of the three required values is missing, it falls back to the fresh start.
 */
package app.gallaza.flow2

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import app.questionnaire.answers.QuestionnaireAnswers
import callbacks.CallbacksDeliveryUseCase
import callbacks.CallbacksHandlingUseCase
import loading.InitialLoadingState
import flow.GallazaMainViewModel
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaIdentificationStatus
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalGallazaIdentificationResult
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus

@StabilityInferred(parameters = 0)
class GallazaStateRestorer (
    private val gallazaMainViewModel: GallazaMainViewModel,
    private val handleSDKActivityResultOkUseCase: NfcResultListener,
    private val setupCustomLocaleUseCase: SdkSettingsListener,
    private val callbacksDeliveryUseCase: CallbacksDeliveryUseCase,
): LifecycleBindable {

    /**
     * Fresh start: clears the restoring flag and takes settings from the GallazaController
     * singleton.
     */
    private fun initializeSettings() {
        handleSDKActivityResultOkUseCase.onNfcStateChanged(false)

        val settings: GallazaSettingsV2 = GallazaController.getInstance().settings
        gallazaMainViewModel.initialize(
            settings,
            QuestionnaireAnswers(),
            callbacksDeliveryUseCase
        )

        setupCustomLocaleUseCase.onSettingsApplied(GallazaController.getInstance().settings)
    }

    /**
     * Call this once per view model creation. The branch depends only on whether the handle holds
     * any key at all, not on which keys it holds.
     */
    override fun bindLifecycle(savedStateHandle: SavedStateHandle) {
        if (savedStateHandle.keys().any()) {
            // If a required value below turns out to be missing, initializeSettings sets this flag
            // back to false. For example, if the handle holds only the last-log key, the flag goes
            // true and then false, and the controller's current settings are used.
            handleSDKActivityResultOkUseCase.onNfcStateChanged(true)

            val settings = savedStateHandle.get<GallazaSettingsV2>("GALLAZA_SETTINGS_KEY")
            val internalSettings = savedStateHandle.get<QuestionnaireAnswers>("GALLAZA_INTERNAL_SETTINGS_KEY")
            val initialLoadingState = savedStateHandle.get<InitialLoadingState>("GALLAZA_INITIAL_LOADING_KEY")
            val lastOnDestroyLog = savedStateHandle.get<String>("GALLAZA_LAST_ONDESTROY_LOG_KEY")

            if (settings == null || internalSettings == null || initialLoadingState == null) {
                initializeSettings()

                return
            }

            // The controller singleton gets the restored settings first, so later reads of
            // GallazaController see the same values.
            GallazaController.getInstance().settings = settings

            gallazaMainViewModel.apply {
                // Initialization must come before onInitialDataLoaded and loadDocumentTypes,
                // because they act on the state that initialize sets up.
                initialize(settings, internalSettings, callbacksDeliveryUseCase)

                onInitialDataLoaded(initialLoadingState)
                // As on a fresh start, the flow goes on from the splash once the document types are in.
                loadDocumentTypes(initialLoadingState.partnerInfo, initialLoadingState.countryList)

                // This is optional, so a missing log key only skips setting the last opened
                // fragment.
                lastOnDestroyLog?.let {
                    loggingHandler.setLastOpenedFragment(it)
                }
            }

            setupCustomLocaleUseCase.onSettingsApplied(settings)

            // An approved result is only handled when no manual identification was active before the state was saved.
            var manualIdentificationPreviouslyOpened = false

            val identificationResult = savedStateHandle.get<InternalGallazaIdentificationResult>("IDENTIFICATION_RESULT_DATA_KEY")
            identificationResult?.let {
                // The identification result is read before the authentication result because it
                // decides manualIdentificationPreviouslyOpened.
                gallazaMainViewModel.setIdentificationStatusAfterStateRestorationUseCase.reportResult(it)

                manualIdentificationPreviouslyOpened =
                    it.manualIdentificationStatus != InternalManualIdentificationStatus.INACTIVE
            }

            val authenticationResultResponseInternal = savedStateHandle.get<AuthenticationResultResponseInternal>("IDENTIFICATION_RESPONSE_DATA_KEY")
            authenticationResultResponseInternal?.let {
                gallazaMainViewModel.setAuthenticationResult(it)

                // The status comparison ignores case. If no identification result was saved, the
                // flag stays false, so any approved authentication result is handled.
                if (it.identificationStatus.equals(GallazaIdentificationStatus.APPROVED.status, ignoreCase = true) &&
                    !manualIdentificationPreviouslyOpened
                ) {
                    gallazaMainViewModel.handleApprovedResult(it)
                }
            }

            // Only the presence of a saved error matters. Its value is not read, and it triggers
            // delivery of the callbacks.
            savedStateHandle.get<GallazaError>("GALLAZA_ERROR_RESPONSE_KEY")?.let {
                (gallazaMainViewModel.callbacksHandlingUseCase as CallbacksHandlingUseCase).sendCallbacks()
            }
        } else {
            initializeSettings()
        }
    }
}
