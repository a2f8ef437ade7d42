/*
 * Acts as the shared state hub of the capture flow: callers push Event-wrapped booleans into
 * screen and navigation streams, and observers read them through the public fields or the
 * navigateTo getters. Many getters hand out an existing screen field rather than a separate one,
 * so a value posted by updateForFragment and a value observed through a getter meet on the same
 * instance. A stored fragment name decides which screen updateForFragment signals, plain boolean
 * flags record how far the flow has got, resetRouting clears that routing state, and
 * clearNavigation marks pending navigation as handled. Every setter assigns value, so under
 * LiveData rules it must run on the main thread.
 */
package app.gallaza.flow

import androidx.lifecycle.MutableLiveData
import base.SingleLiveEvent
import flow.GallazaFlowStateViewModel
import events.Event
import com.gallaza.gallazaSdk.api.models.CustomWaitingFragment
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetLoginResponse

/**
 * Both Urjanet login methods hand out loginResponseState, once typed as MutableLiveData and once
 * as SingleLiveEvent.
 */
class FlowStateViewModel : UrjanetLoginStateProvider, GallazaFlowStateViewModel {

    /**
     * Read only by updateForFragment; set by setFragmentName and cleared to null by resetRouting,
     * after which updateForFragment falls to the loader branch.
     */
    private var fragmentName: String? = null

    /**
     * LiveData keeps its last value and delivers it to each observer that attaches later, so these
     * MutableLiveData streams replay their latest Event on re-subscription.
     */
    val sessionStarted = MutableLiveData<Event<Boolean>>()
    val identificationSessionInitialScreen = SingleLiveEvent<Event<Boolean>>()
    /**
     * Event<Boolean?> here and in dismissState: setResultsLoaded(null) and setDismissState(null)
     * post an Event whose content is null, which differs from having no value at all.
     */
    val resultsLoaded = MutableLiveData<Event<Boolean?>>()
    val faceAuthFinished = MutableLiveData<Event<Boolean>>()
    val confirmationScreen = SingleLiveEvent<Event<Boolean>>()
    val progressVisible = MutableLiveData<Event<Boolean>>()
    val captureStarted = MutableLiveData<Event<Boolean>>()
    val loaderVisible = SingleLiveEvent<Event<Boolean>>()
    val documentUploadVisible = MutableLiveData<Event<Boolean>>()
    val cameraReady = MutableLiveData<Event<Boolean>>()
    val successShown = SingleLiveEvent<Event<Boolean>>()
    val errorShown = MutableLiveData<Event<Boolean>>()
    val warningShown = MutableLiveData<Event<Boolean>>()
    val notificationShown = MutableLiveData<Event<Boolean>>()
    val documentSelected = MutableLiveData<Event<Boolean>>()
    val dismissState = MutableLiveData<Event<Boolean?>>()
    val authenticationScreen = SingleLiveEvent<Event<Boolean>>()
    val backPressed = MutableLiveData<Event<Boolean>>()

    val permissionRequested = MutableLiveData<Event<Boolean>>()
    val suspectedResultsScreen = SingleLiveEvent<Event<Boolean>>()
    val documentsChecked = MutableLiveData<Event<Boolean>>()
    val livenessChecked = MutableLiveData<Event<Boolean>>()
    val initialState = MutableLiveData<Event<Boolean>>()
    val loadingState = SingleLiveEvent<Event<Boolean>>()
    val waitingFragmentState = SingleLiveEvent<Event<CustomWaitingFragment>>()
    val retakeState = SingleLiveEvent<Event<Boolean>>()
    val selfieState = MutableLiveData<Event<Boolean>>()
    val documentState = MutableLiveData<Event<Boolean>>()
    val providerSelectionScreen = MutableLiveData<Event<Boolean>>()
    val consentState = MutableLiveData<Event<Boolean>>()
    val providerLoginScreen = SingleLiveEvent<Event<Boolean>>()
    val idCheckState = MutableLiveData<Event<Boolean>>()

    /**
     * Holds a raw Boolean, not an Event; resetRouting does not touch it.
     */
    val cancelledFlag = MutableLiveData<Boolean>()
    val backNavigationState = SingleLiveEvent<Event<Boolean>>()
    val exitState = MutableLiveData<Event<Boolean>>()
    val retryState = MutableLiveData<Event<Boolean>>()
    val finishState = MutableLiveData<Event<Boolean>>()
    val mfaCaptchaScreen = SingleLiveEvent<Event<Boolean>>()
    val mfaGeneralScreen = SingleLiveEvent<Event<Boolean>>()
    val mfaMethodSelectionScreen = SingleLiveEvent<Event<Boolean>>()
    val privacyPolicyScreen = SingleLiveEvent<Event<Boolean>>()

    /**
     * Private; values reach it only through the reference returned by observeUrjanetLogin or
     * urjanetLoginResponse.
     */
    private val loginResponseState = SingleLiveEvent<Event<UrjanetLoginResponse>>()

    override fun observeUrjanetLogin(): MutableLiveData<Event<UrjanetLoginResponse>> {
        return loginResponseState
    }

    /**
     * Each setter here wraps its argument in a new Event, so even an unchanged value reaches
     * observers as a new Event.
     */
    fun setNotificationShown(show: Boolean) {
        notificationShown.value = Event(show)
    }

    fun setProgressVisible(visible: Boolean) {
        progressVisible.value = Event(visible)
    }

    fun setDocumentUploadVisible(visible: Boolean) {
        documentUploadVisible.value = Event(visible)
    }

    fun showSuccess(show: Boolean) {
        successShown.value = Event(true)
    }

    fun showLoader() {
        loaderVisible.value = Event(true)
    }

    fun setDocumentSelected(selected: Boolean) {
        documentSelected.value = Event(selected)
    }

    // Signals the screen matching the stored fragment name (loader otherwise), then hides progress
    fun updateForFragment() {
        // Matching is on exact strings. For example, "MFAGeneralFragment" posts Event(true) to
        // mfaGeneralScreen, which observers of navigateToMfaCode receive; null, as after
        // resetRouting, or any unlisted name posts to loaderVisible instead.
        when (fragmentName) {
            "ProviderLoginFragment" -> providerLoginScreen.value = Event(true)
            "MFACaptchaMethodFragment" -> mfaCaptchaScreen.value = Event(true)
            "SuspectedResultsFragment" -> suspectedResultsScreen.value = Event(true)
            "PrivacyPolicyFragment" -> privacyPolicyScreen.value = Event(true)
            "MFAGeneralFragment" -> mfaGeneralScreen.value = Event(true)
            "MFAMethodSelectionFragment" -> mfaMethodSelectionScreen.value = Event(true)
            "AuthenticationFragment" -> authenticationScreen.value = Event(true)
            "ProviderSelectionFragment" -> providerSelectionScreen.value = Event(true)
            "ConfirmationFragment" -> confirmationScreen.value = Event(true)
            "IdentificationSessionInitialFragment" -> identificationSessionInitialScreen.value =
                Event(true)

            else -> showLoader()
        }
        // Runs after every branch, including the loader one, so progress is hidden whichever
        // screen is signalled.
        setProgressVisible(false)
    }

    fun setResultsLoaded(visible: Boolean?) {
        resultsLoaded.value = Event(visible)
    }

    fun showWarning(warn: Boolean) {
        warningShown.value = Event(warn)
    }

    fun setDismissState(visible: Boolean?) {
        dismissState.value = Event(visible)
    }

    /**
     * Only stores the name; nothing is signalled until updateForFragment runs, so this must be
     * called first.
     */
    fun setFragmentName(fragmentName: String?) {
        this.fragmentName = fragmentName
    }

    fun markFaceAuthFinished(authMode: Boolean) {
        faceAuthFinished.value = Event(true)
    }

    fun setCameraReady(visible: Boolean) {
        cameraReady.value = Event(visible)
    }

    /** One-shot navigation requests, one per destination; the main view model hands these out. */
    private val additionalDocumentsNavigation = SingleLiveEvent<Event<Boolean>>()
    private val addressVerificationNavigation = SingleLiveEvent<Event<Boolean>>()
    private val documentCameraNavigation = SingleLiveEvent<Event<Boolean>>()
    private val documentFeedbackNavigation = SingleLiveEvent<Event<Boolean>>()
    private val documentSelectionNavigation = SingleLiveEvent<Event<Boolean>>()
    private val documentUploadNavigation = SingleLiveEvent<Event<Boolean>>()
    private val faceCameraNavigation = SingleLiveEvent<Event<Boolean>>()
    private val faceStepNavigation = SingleLiveEvent<Event<Boolean>>()
    private val fileUploadNavigation = SingleLiveEvent<Event<Boolean>>()
    private val instructionsNavigation = SingleLiveEvent<Event<Boolean>>()
    private val languageSelectionNavigation = SingleLiveEvent<Event<Boolean>>()
    private val livenessNavigation = SingleLiveEvent<Event<Boolean>>()
    private val manualReviewNavigation = SingleLiveEvent<Event<Boolean>>()
    private val nextDocumentSideNavigation = SingleLiveEvent<Event<Boolean>>()
    private val nfcInstructionsNavigation = SingleLiveEvent<Event<Boolean>>()
    private val nfcOptionalNavigation = SingleLiveEvent<Event<Boolean>>()
    private val nfcReadingNavigation = SingleLiveEvent<Event<Boolean>>()
    private val partnerScreenNavigation = SingleLiveEvent<Event<Boolean>>()
    private val questionnaireNavigation = SingleLiveEvent<Event<Boolean>>()
    private val resultsNavigation = SingleLiveEvent<Event<Boolean>>()
    private val sessionExpiredNavigation = SingleLiveEvent<Event<Boolean>>()
    private val stepsOverviewNavigation = SingleLiveEvent<Event<Boolean>>()
    private val urjanetRetakeNavigation = SingleLiveEvent<Event<Boolean>>()
    private val videoRecordingNavigation = SingleLiveEvent<Event<Boolean>>()
    private val waitingScreenNavigation = SingleLiveEvent<Event<Boolean>>()

    /**
     * The getters below either return one of the private fields above or alias an existing screen
     * field: navigateToCaptcha, for instance, is mfaCaptchaScreen, so a value set through either
     * name reaches observers of both.
     */
    fun navigateToAdditionalDocuments(): SingleLiveEvent<Event<Boolean>> = additionalDocumentsNavigation

    fun navigateToAddressVerification(): SingleLiveEvent<Event<Boolean>> = addressVerificationNavigation

    fun navigateToCaptcha(): SingleLiveEvent<Event<Boolean>> = mfaCaptchaScreen

    fun navigateToConfirmation(): SingleLiveEvent<Event<Boolean>> = confirmationScreen

    fun navigateToCountrySelection(): SingleLiveEvent<Event<Boolean>> = identificationSessionInitialScreen

    fun navigateToDocumentCamera(): SingleLiveEvent<Event<Boolean>> = documentCameraNavigation

    fun navigateToDocumentFeedback(): SingleLiveEvent<Event<Boolean>> = documentFeedbackNavigation

    fun navigateToDocumentSelection(): SingleLiveEvent<Event<Boolean>> = documentSelectionNavigation

    fun navigateToDocumentUpload(): SingleLiveEvent<Event<Boolean>> = documentUploadNavigation

    fun navigateToFaceAuthentication(): SingleLiveEvent<Event<Boolean>> = authenticationScreen

    fun navigateToFaceCamera(): SingleLiveEvent<Event<Boolean>> = faceCameraNavigation

    fun navigateToFaceStep(): SingleLiveEvent<Event<Boolean>> = faceStepNavigation

    fun navigateToFileUpload(): SingleLiveEvent<Event<Boolean>> = fileUploadNavigation

    fun navigateToInstructions(): SingleLiveEvent<Event<Boolean>> = instructionsNavigation

    fun navigateToLanguageSelection(): SingleLiveEvent<Event<Boolean>> = languageSelectionNavigation

    fun navigateToLiveness(): SingleLiveEvent<Event<Boolean>> = livenessNavigation

    /**
     * loaderVisible, also returned by loadingStateEvent, is the stream updateForFragment's
     * fallback posts to; it is a different instance from loadingState.
     */
    fun navigateToLoading(): SingleLiveEvent<Event<Boolean>> = loaderVisible

    fun navigateToManualReview(): SingleLiveEvent<Event<Boolean>> = manualReviewNavigation

    fun navigateToMfaCode(): SingleLiveEvent<Event<Boolean>> = mfaGeneralScreen

    fun navigateToMfaResponseCode(): SingleLiveEvent<Event<Boolean>> = mfaMethodSelectionScreen

    fun navigateToNextDocumentSide(): SingleLiveEvent<Event<Boolean>> = nextDocumentSideNavigation

    fun navigateToNfcInstructions(): SingleLiveEvent<Event<Boolean>> = nfcInstructionsNavigation

    fun navigateToNfcOptional(): SingleLiveEvent<Event<Boolean>> = nfcOptionalNavigation

    fun navigateToNfcReading(): SingleLiveEvent<Event<Boolean>> = nfcReadingNavigation

    fun navigateToPartnerScreen(): SingleLiveEvent<Event<Boolean>> = partnerScreenNavigation

    /**
     * Aliases backNavigationState.
     */
    fun navigateToPreviousScreen(): SingleLiveEvent<Event<Boolean>> = backNavigationState

    fun navigateToPrivacyPolicy(): SingleLiveEvent<Event<Boolean>> = privacyPolicyScreen

    fun navigateToProviderLogin(): SingleLiveEvent<Event<Boolean>> = providerLoginScreen

    fun navigateToQuestionnaire(): SingleLiveEvent<Event<Boolean>> = questionnaireNavigation

    fun navigateToResults(): SingleLiveEvent<Event<Boolean>> = resultsNavigation

    /**
     * Aliases retakeState; urjanetRetakeNavigation and urjanetRetakeStarted are separate streams.
     */
    fun navigateToRetakeCamera(): SingleLiveEvent<Event<Boolean>> = retakeState

    fun navigateToSessionExpired(): SingleLiveEvent<Event<Boolean>> = sessionExpiredNavigation

    fun navigateToStepsOverview(): SingleLiveEvent<Event<Boolean>> = stepsOverviewNavigation

    /**
     * Aliases successShown, so showSuccess triggers observers of this getter.
     */
    fun navigateToSuccess(): SingleLiveEvent<Event<Boolean>> = successShown

    fun navigateToSuspectedResults(): SingleLiveEvent<Event<Boolean>> = suspectedResultsScreen

    fun navigateToUrjanetRetake(): SingleLiveEvent<Event<Boolean>> = urjanetRetakeNavigation

    fun navigateToVideoRecording(): SingleLiveEvent<Event<Boolean>> = videoRecordingNavigation

    /**
     * Carries only a Boolean; the CustomWaitingFragment itself travels through
     * waitingFragmentState and customWaitingFragmentEvent.
     */
    fun navigateToWaitingScreen(): SingleLiveEvent<Event<Boolean>> = waitingScreenNavigation

    /** Flow flags the main view model sets as the capture proceeds; observers read the latest value. */
    val cameraOpened = MutableLiveData<Boolean>()
    val analysisInProgress = MutableLiveData<Boolean>()
    /**
     * Nullable like flowFinished and currentScreen; resetRouting sets these three to null rather
     * than false.
     */
    val documentAnalysisVisible = MutableLiveData<Boolean?>()
    val faceCaptured = MutableLiveData<Boolean>()
    val flowStarted = MutableLiveData<Boolean>()
    val flowFinished = MutableLiveData<Boolean?>()
    val currentScreen = MutableLiveData<String?>()
    val instructionsShown = MutableLiveData<Boolean>()
    val faceStepRequired = MutableLiveData<Boolean>()
    val nfcStepCompleted = MutableLiveData<Boolean>()
    val documentStepsCompleted = MutableLiveData<Boolean>()
    /**
     * A raw-Boolean SingleLiveEvent exposed through urjanetRetakeStarted(); neither resetRouting
     * nor clearNavigation touches it.
     */
    private val urjanetRetakeStarted = SingleLiveEvent<Boolean>()

    fun setCameraOpened(value: Boolean) {
        cameraOpened.value = value
    }

    fun setAnalysisInProgress(value: Boolean) {
        analysisInProgress.value = value
    }

    fun setDocumentAnalysisVisible(value: Boolean?) {
        documentAnalysisVisible.value = value
    }

    fun setFaceCaptured(value: Boolean) {
        faceCaptured.value = value
    }

    fun setFlowStarted(value: Boolean) {
        flowStarted.value = value
    }

    /** A finished flow opens the results screen, as on the activity's return (ResultsScreenOpener). */
    fun setFlowFinished(value: Boolean?) {
        // Example: true stores true and then posts Event(true) to resultsNavigation; false or null
        // only stores the flag and posts no navigation. The flag is stored first, so observers of
        // flowFinished run before resultsNavigation changes.
        flowFinished.value = value
        if (value == true) resultsNavigation.value = Event(true)
    }

    fun setCurrentScreen(screen: String?) {
        currentScreen.value = screen
    }

    fun setInstructionsShown(value: Boolean) {
        instructionsShown.value = value
    }

    fun setFaceStepRequired(value: Boolean) {
        faceStepRequired.value = value
    }

    fun setNfcStepCompleted(value: Boolean) {
        nfcStepCompleted.value = value
    }

    fun setDocumentStepsCompleted(value: Boolean) {
        documentStepsCompleted.value = value
    }

    fun urjanetRetakeStarted(): SingleLiveEvent<Boolean> = urjanetRetakeStarted

    /**
     * Same instance as observeUrjanetLogin returns.
     */
    override fun urjanetLoginResponse(): SingleLiveEvent<Event<UrjanetLoginResponse>> = loginResponseState

    /** The splash's state, as navigateToLoading: false (what was loaded has come) hides it. */
    fun loadingStateEvent(): SingleLiveEvent<Event<Boolean>> = loaderVisible

    /**
     * Sole access to waitingFragmentState, whose Event carries a CustomWaitingFragment rather than
     * a Boolean.
     */
    fun customWaitingFragmentEvent(): SingleLiveEvent<Event<CustomWaitingFragment>> = waitingFragmentState

    /** Back to a fresh flow: every flag is cleared and the current screen forgotten. */
    fun resetRouting() {
        // The eight non-null flags are set to false, not null, so observers receive false; the
        // Event streams, cancelledFlag and urjanetRetakeStarted keep their values.
        listOf(cameraOpened, analysisInProgress, faceCaptured, flowStarted, instructionsShown,
            faceStepRequired, nfcStepCompleted, documentStepsCompleted).forEach { it.value = false }
        documentAnalysisVisible.value = null
        flowFinished.value = null
        currentScreen.value = null
        fragmentName = null
    }

    /** Drops navigation requests not yet handled, so a late observer does not replay them. */
    fun clearNavigation() {
        // For each of the 38 streams, a null value is skipped by ?.; otherwise
        // getContentIfNotHandled is called and its result discarded. Streams outside the list,
        // such as providerSelectionScreen, loadingState or the MutableLiveData Event fields, are
        // left as they are.
        allNavigation().forEach { it.value?.getContentIfNotHandled() }
    }

    /**
     * Builds a new list through the getters on each call, so a getter that aliases a screen field
     * puts that field in the list; order has no effect, since each entry is handled on its own.
     */
    private fun allNavigation(): List<SingleLiveEvent<Event<Boolean>>> = listOf(
        navigateToAdditionalDocuments(),
        navigateToAddressVerification(),
        navigateToCaptcha(),
        navigateToConfirmation(),
        navigateToCountrySelection(),
        navigateToDocumentCamera(),
        navigateToDocumentFeedback(),
        navigateToDocumentSelection(),
        navigateToDocumentUpload(),
        navigateToFaceAuthentication(),
        navigateToFaceCamera(),
        navigateToFaceStep(),
        navigateToFileUpload(),
        navigateToInstructions(),
        navigateToLanguageSelection(),
        navigateToLiveness(),
        navigateToLoading(),
        navigateToManualReview(),
        navigateToMfaCode(),
        navigateToMfaResponseCode(),
        navigateToNextDocumentSide(),
        navigateToNfcInstructions(),
        navigateToNfcOptional(),
        navigateToNfcReading(),
        navigateToPartnerScreen(),
        navigateToPreviousScreen(),
        navigateToPrivacyPolicy(),
        navigateToProviderLogin(),
        navigateToQuestionnaire(),
        navigateToResults(),
        navigateToRetakeCamera(),
        navigateToSessionExpired(),
        navigateToStepsOverview(),
        navigateToSuccess(),
        navigateToSuspectedResults(),
        navigateToUrjanetRetake(),
        navigateToVideoRecording(),
        navigateToWaitingScreen()
    )
}
