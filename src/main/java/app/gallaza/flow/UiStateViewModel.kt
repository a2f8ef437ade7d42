/*
 * Collects the UI-facing state of the capture screens: validation results and failures, capture
 * flags, the photo and file URIs, and the toolbar, progress and loading controls. Some streams are
 * public MutableLiveData set through a matching setter, others are private SingleLiveEvent fields
 * reached only through a getter; several of those have no setter here, so callers set the value
 * through the returned instance. Toolbar button setters fold null into false before wrapping it in
 * an Event, while setProgressVisible passes null on unchanged.
 */
package app.gallaza.flow

import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.camerasession.state.ValidationFailureState
import app.camerasession.state.ValidationState
import app.gallaza.state.LoadingState
import base.SingleLiveEvent
import events.Event
import ui.ScreenState

class UiStateViewModel {


    val selfieVerified = MutableLiveData<Event<Boolean>>()
    val faceMatched = MutableLiveData<Event<Boolean>>()
    /**
     * resultState and resultLiveData are separate instances; no source is added to the
     * MediatorLiveData in this class, so it emits only what callers set or wire in. errorState and
     * errorLiveData follow the same pattern.
     */
    val resultState = MutableLiveData<ValidationState>()
    val resultLiveData = MediatorLiveData<ValidationState>()
    val loginSuccessful = MutableLiveData<Event<Boolean>>()

    val errorState = MutableLiveData<ValidationFailureState>()
    val errorLiveData = MediatorLiveData<ValidationFailureState>()

    private val cameraActive = MutableLiveData<Boolean?>()
    val selfieCaptured = MutableLiveData<Boolean?>()
    val shouldRetake = MutableLiveData<Boolean?>()

    val documentBack = MutableLiveData<Boolean?>()
    val verified = MutableLiveData<Boolean?>()
    /**
     * Nullable type, though setResultsVisible always posts a non-null Event.
     */
    val resultsVisible = MutableLiveData<Event<Boolean>?>()

    val errorDisplayed = MutableLiveData<Boolean?>()
    /**
     * Starts at false, so an observer attached before any setNextEnabled call gets false at once;
     * setNextEnabled(null) later replaces it with null.
     */
    val nextEnabled = MutableLiveData<Boolean?>().apply { value = false }

    val photoUri = MutableLiveData<Uri?>()


    fun setPhotoUri(uri: Uri?) {
        photoUri.value = uri
    }

    fun setDocumentBack(value: Boolean?) {
        documentBack.value = value
    }

    fun setResultsVisible(visible: Boolean) {
        resultsVisible.value = Event(visible)
    }

    fun setVerified(verified: Boolean?) {
        this.verified.value = verified
    }

    fun setShouldRetake(shouldRetake: Boolean) {
        this.shouldRetake.value = shouldRetake
    }

    fun setErrorDisplayed(displayed: Boolean?) {
        errorDisplayed.value = displayed
    }

    fun setNextEnabled(enabled: Boolean?) {
        nextEnabled.value = enabled
    }

    fun setCameraActive(active: Boolean?) {
        cameraActive.value = active
    }

    /** Toolbar and its buttons, as the main view model shows or hides them. */
    private val toolbarVisibility = SingleLiveEvent<Event<Boolean>>()
    /**
     * toolbarTitle, closeButtonEnabled, actionButtonVisibility, loadingVisibility and loadingState
     * have no setter here; values reach them only through the returned instance.
     */
    private val toolbarTitle = SingleLiveEvent<String?>()
    private val backButtonVisibility = SingleLiveEvent<Event<Boolean>>()
    private val helpButtonVisibility = SingleLiveEvent<Event<Boolean>>()
    private val languageButtonVisibility = SingleLiveEvent<Event<Boolean>>()
    private val closeButtonEnabled = SingleLiveEvent<Boolean>()
    private val actionButtonVisibility = SingleLiveEvent<Boolean>()
    private val progressValue = SingleLiveEvent<Boolean?>()
    private val loadingVisibility = SingleLiveEvent<Event<Boolean>>()
    private val loadingState = SingleLiveEvent<LoadingState>()
    private val selectedFileUri = SingleLiveEvent<Uri?>()
    private val cameraOverlayVisibility = SingleLiveEvent<Boolean>()
    private val screenState = SingleLiveEvent<ScreenState>()
    /**
     * Public and not an Event, so it keeps and replays its latest value to new observers.
     */
    val uploadInProgress = MutableLiveData<Boolean>()

    /** A null visibility counts as hidden. */
    fun setToolbarVisible(value: Boolean?) {
        // Example: null or false posts Event(false), true posts Event(true).
        toolbarVisibility.value = Event(value == true)
    }

    fun toolbarVisibility(): SingleLiveEvent<Event<Boolean>> = toolbarVisibility

    fun toolbarTitle(): SingleLiveEvent<String?> = toolbarTitle

    fun setBackButtonVisible(value: Boolean?) {
        backButtonVisibility.value = Event(value == true)
    }

    fun backButtonVisibility(): SingleLiveEvent<Event<Boolean>> = backButtonVisibility

    fun setHelpButtonVisible(value: Boolean?) {
        helpButtonVisibility.value = Event(value == true)
    }

    fun helpButtonVisibility(): SingleLiveEvent<Event<Boolean>> = helpButtonVisibility

    fun setLanguageButtonVisible(value: Boolean?) {
        languageButtonVisibility.value = Event(value == true)
    }

    fun languageButtonVisibility(): SingleLiveEvent<Event<Boolean>> = languageButtonVisibility

    fun closeButtonEnabled(): SingleLiveEvent<Boolean> = closeButtonEnabled

    fun actionButtonVisibility(): SingleLiveEvent<Boolean> = actionButtonVisibility

    fun setProgressVisible(value: Boolean?) {
        // Unlike the toolbar setters, null is kept, so observers must handle null themselves; this
        // stream is separate from FlowStateViewModel's progressVisible.
        progressValue.value = value
    }

    fun progressValue(): SingleLiveEvent<Boolean?> = progressValue

    fun loadingVisibility(): SingleLiveEvent<Event<Boolean>> = loadingVisibility

    /** loadingState and loadingStateLiveData are one instance under two names. */
    fun loadingState(): SingleLiveEvent<LoadingState> = loadingState

    fun loadingStateLiveData(): MutableLiveData<LoadingState> = loadingState

    fun setSelectedFileUri(uri: Uri?) {
        selectedFileUri.value = uri
    }

    fun selectedFileUri(): SingleLiveEvent<Uri?> = selectedFileUri

    fun setCameraOverlayVisible(value: Boolean) {
        cameraOverlayVisibility.value = value
    }

    fun cameraOverlayVisibility(): SingleLiveEvent<Boolean> = cameraOverlayVisibility

    fun setUploadInProgress(value: Boolean) {
        uploadInProgress.value = value
    }

    /** screenState and screenStateLiveData are one instance under two names. */
    fun screenState(): SingleLiveEvent<ScreenState> = screenState

    fun screenStateLiveData(): MutableLiveData<ScreenState> = screenState
}
