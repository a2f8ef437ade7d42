package app.gallaza.flow

import analyzation.DocumentAnalyzationStore
import androidx.lifecycle.MutableLiveData
import app.country.IssuingCountry
import app.document.DocumentNavigation
import app.identification.titles.CurrentStepUIViewModel
import app.gallaza.steps.DocumentStepMapper
import app.questionnaire.answers.QuestionnaireAnswers
import app.results.state.UploadProgressController
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.LivenessCheck
import documentconfig.IdentificationStep
import storage.CurrentDocumentStore
import events.Event
import java.util.Locale
import liveness.LivenessEnroller
import enrollment.EnrollmentResult
import mapping.CountryMapper
import base.SingleLiveEvent
import com.gallaza.gallazaSdk.navigation.domain.models.GallazaFlowType
import userdetails.IdentificationUserDetailsService

/**
 * Holds the identification flow state. Call setGallazaSettings and initialize before the other
 * methods, or their lateinit fields throw UninitializedPropertyAccessException.
 */
class IdentificationViewModel {

    private lateinit var gallazaSettings: GallazaSettingsV2

    lateinit var getCurrentDocumentStepsManager: DocumentStepMapper

    lateinit var checkLivelinessUseCase: LivenessEnroller

    lateinit var storeUploadedPhotosStateUseCase: UploadProgressController

    val flowState = SingleLiveEvent<Event<DocumentNavigation>>()

    val stepsData = SingleLiveEvent<CurrentStepUIViewModel>(toEachNewObserver = true)

    val steps = SingleLiveEvent<IdentificationStep>(toEachNewObserver = true)

    private lateinit var identificationUserDetailsService: IdentificationUserDetailsService

    private lateinit var currentDocumentStore: CurrentDocumentStore

    private lateinit var storeDocumentAnalyzationData: DocumentAnalyzationStore

    fun setGallazaSettings(gallazaSettings: GallazaSettingsV2) {

        this.gallazaSettings = gallazaSettings
    }

    fun initialize(identificationUserDetailsService: IdentificationUserDetailsService,
                   currentDocumentStore: CurrentDocumentStore,
                   storeDocumentAnalyzationData: DocumentAnalyzationStore,
                   gallazaInternalSettings: QuestionnaireAnswers) {

        this.identificationUserDetailsService = identificationUserDetailsService

        this.currentDocumentStore = currentDocumentStore

        this.storeDocumentAnalyzationData = storeDocumentAnalyzationData

    }

    /**
     * Replaces the stored steps and resets upload progress, so progress from an earlier step list
     * does not carry over.
     */
    fun setSteps(steps: List<IdentificationStep>) {

        currentDocumentStore.setSteps(steps)

        storeUploadedPhotosStateUseCase.reset()
    }

    /**
     * Writes the auth token, session token and attempt into the caller's object before enrolling,
     * so the passed instance is changed.
     */
    fun checkLiveliness(livenessCheck: LivenessCheck, sessionToken: String?, attempt: Int, callback: (EnrollmentResult) -> Unit) {

        livenessCheck.apply {

            authToken = gallazaSettings.authToken

            this.sessionToken = sessionToken

            this.attempt = attempt
        }

        checkLivelinessUseCase.enrollLiveness(livenessCheck, callback)
    }

    /** Moves the current document on to its next step and publishes that step's UI state. */
    fun onStepFinished() {

        // Before the first step starts there is none (index -1), so nothing is reported then.
        val finishedStep = runCatching { currentDocumentStore.getCurrentDocument()?.getCurrentStepName() }.getOrNull()

        // Must run first so the reads below see the refreshed document. If there is no current
        // document, the !! calls throw NullPointerException.
        currentDocumentStore.updateCurrentDocument()

        steps.value = currentDocumentStore.getCurrentDocument()!!.getCurrentStep()

        // Falls back to the device language when no locale was selected in the settings.
        val selectedLanguage = gallazaSettings.selectedLocale ?: Locale.getDefault().language

        val stepName = currentDocumentStore.getCurrentDocument()!!.getCurrentStepName()

        val documentType = currentDocumentStore.getCurrentDocument()!!.documentTypeData.documentType

        stepsData.setValue(getCurrentDocumentStepsManager.buildStepState(stepName, documentType, selectedLanguage))
        finishedStep?.let { stepFinishedEvent.value = Event(it) }
    }

    // Document selection is skipped only when it is hidden and no analyzed data was stored before
    fun shouldSkipDocumentSelection(): Boolean {

        return !identificationUserDetailsService.getPartnerInfo().isShowDocumentSelection &&
                !storeDocumentAnalyzationData.hasPreviousData()
    }

    fun startFlow() {

        val shouldSkipDocumentSpecification = shouldSkipDocumentSelection()

        // Branch order matters. Skipping document selection wins over the confirmation view, and
        // the confirmation view wins over a direct ID check.
        when {
            shouldSkipDocumentSpecification -> {

                flowState.setValue(Event(DocumentNavigation.NavigateToCameraView))
            }

            identificationUserDetailsService.isConfirmationViewEnabled() -> {
                val isIssuingCountrySkipped = identificationUserDetailsService.getIssuingCountrySkipped()

                when {
                    // Inside the confirmation branch, the ID check opens only when the issuing
                    // country is not skipped. Every other case shows the confirmation screen.
                    isIssuingCountrySkipped == IssuingCountrySkippedEnum.IssuingCountryNotSkipped && identificationUserDetailsService.isZoomIdCheckEnabled() -> {
                        flowState.setValue(Event(DocumentNavigation.NavigateToLivenessIdCheckFlow(identificationUserDetailsService.getZoomIdCheckInitializationParentVC())))
                    }

                    else -> {
                        flowState.setValue(Event(DocumentNavigation.NavigateToConfirmationScreen))
                    }
                }
            }

            // Without a confirmation view, the ID check starts whatever the issuing country
            // setting is.
            identificationUserDetailsService.isZoomIdCheckEnabled() -> {
                flowState.setValue(Event(DocumentNavigation.NavigateToLivenessIdCheckFlow(identificationUserDetailsService.getZoomIdCheckInitializationParentVC())))
            }

            else -> {
                flowState.setValue(Event(DocumentNavigation.NavigateToCameraView))
            }
        }
    }

    fun getConfig(): IssuingCountry {
        return CountryMapper.toIssuingCountry(identificationUserDetailsService.getSelectedCountry())
    }

    fun isLivenessEnabled(): Boolean {
        return identificationUserDetailsService.isLivenessEnabled()
    }

    /** The main view model's names for the step UI state and for where the flow goes next. */
    fun instructionData(): SingleLiveEvent<CurrentStepUIViewModel> = stepsData

    fun sydeVioEvent(): SingleLiveEvent<Event<DocumentNavigation>> = flowState

    /** Steps are analysed only when the partner waits for each step's analysis. */
    fun isAnalysisSkipped(): Boolean = !identificationUserDetailsService.isStepAnalysisEnabled()

    /** The main view model's name for the issuing country the settings fix beforehand. */
    fun issuingCountrySelection(): IssuingCountry = getConfig()

    /** A retake captures again only the steps the results asked for. */
    fun isRetakeFlow(): Boolean = identificationUserDetailsService.getFlowType() == GallazaFlowType.RETAKE

    /** Takes the current document back to its initial steps. */
    fun resetSteps() {
        currentDocumentStore.getCurrentDocument()?.let { setSteps(it.getOriginalSteps()) }
    }

    /** The name of each step as it finishes; the activity tracks it and flushes its background photos. */
    val stepFinishedEvent = MutableLiveData<Event<String>>()
}
