package app.gallaza.flow

import androidx.lifecycle.MutableLiveData
import events.Event
import com.gallaza.gallazaSdk.api.models.CustomWaitingFragment
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetLoginResponse

/**
 * Every setter posts through LiveData.setValue, so calls must come from the main thread. Each
 * update replaces the previous value rather than queueing behind it.
 */
internal class FlowStateViewModel : QuestionnaireFragment {

    private var fragmentName: String? = null

    val sessionStarted = MutableLiveData<Event<Boolean>>()
    val identificationSessionInitialScreen = MutableLiveData<Event<Boolean>>()
    /**
     * The nullable payload lets a null result be posted, distinct from true or false.
     */
    val resultsLoaded = MutableLiveData<Event<Boolean?>>()
    val faceAuthFinished = MutableLiveData<Event<Boolean>>()
    val confirmationScreen = MutableLiveData<Event<Boolean>>()
    val progressVisible = MutableLiveData<Event<Boolean>>()
    val captureStarted = MutableLiveData<Event<Boolean>>()
    val loaderVisible = MutableLiveData<Event<Boolean>>()
    val documentUploadVisible = MutableLiveData<Event<Boolean>>()
    val cameraReady = MutableLiveData<Event<Boolean>>()
    val successShown = MutableLiveData<Event<Boolean>>()
    val errorShown = MutableLiveData<Event<Boolean>>()
    val warningShown = MutableLiveData<Event<Boolean>>()
    val notificationShown = MutableLiveData<Event<Boolean>>()
    val documentSelected = MutableLiveData<Event<Boolean>>()
    val dismissState = MutableLiveData<Event<Boolean?>>()
    val authenticationScreen = MutableLiveData<Event<Boolean>>()
    val backPressed = MutableLiveData<Event<Boolean>>()

    val permissionRequested = MutableLiveData<Event<Boolean>>()
    val suspectedResultsScreen = MutableLiveData<Event<Boolean>>()
    val documentsChecked = MutableLiveData<Event<Boolean>>()
    val livenessChecked = MutableLiveData<Event<Boolean>>()
    val initialState = MutableLiveData<Event<Boolean>>()
    val loadingState = MutableLiveData<Event<Boolean>>()
    val waitingFragmentState = MutableLiveData<Event<CustomWaitingFragment>>()
    val retakeState = MutableLiveData<Event<Boolean>>()
    val selfieState = MutableLiveData<Event<Boolean>>()
    val documentState = MutableLiveData<Event<Boolean>>()
    val providerSelectionScreen = MutableLiveData<Event<Boolean>>()
    val consentState = MutableLiveData<Event<Boolean>>()
    val providerLoginScreen = MutableLiveData<Event<Boolean>>()
    val idCheckState = MutableLiveData<Event<Boolean>>()

    /**
     * Unlike its neighbours this holds a bare Boolean, not an Event. Any new observer is handed
     * the last stored value as is.
     */
    val cancelledFlag = MutableLiveData<Boolean>()
    val backNavigationState = MutableLiveData<Event<Boolean>>()
    val exitState = MutableLiveData<Event<Boolean>>()
    val retryState = MutableLiveData<Event<Boolean>>()
    val finishState = MutableLiveData<Event<Boolean>>()
    val mfaCaptchaScreen = MutableLiveData<Event<Boolean>>()
    val mfaGeneralScreen = MutableLiveData<Event<Boolean>>()
    val mfaMethodSelectionScreen = MutableLiveData<Event<Boolean>>()
    val privacyPolicyScreen = MutableLiveData<Event<Boolean>>()

    /**
     * Private, but observeUrjanetLogin hands out this same mutable instance, so holders of it can
     * post as well as observe.
     */
    private val loginResponseState = MutableLiveData<Event<UrjanetLoginResponse>>()

    override fun observeUrjanetLogin(): MutableLiveData<Event<UrjanetLoginResponse>> {
        return loginResponseState
    }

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
        // Matching is exact and case-sensitive on these names. A null name, or one not listed
        // here, takes the loader branch.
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
        // Runs after every branch, the loader fallback included, so progress is hidden whichever
        // screen was signalled.
        setProgressVisible(false)
    }

    fun setResultsLoaded(visible: Boolean?) {
        resultsLoaded.value = Event(visible)
    }

    fun showWarning(warn: Boolean) {
        warningShown.value = Event(true)
    }

    fun setDismissState(visible: Boolean?) {
        dismissState.value = Event(visible)
    }

    /**
     * Only stores the name, and no event is posted here. It takes effect at the next
     * updateForFragment call, and null there means the loader.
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
}
