package app.gallaza.flow

import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.camerasession.state.ValidationFailureState
import app.camerasession.state.ValidationState
import events.Event

/**
 * All writes use setValue, so they must run on the main thread.
 */
internal class UiStateViewModel {


    val selfieVerified = MutableLiveData<Event<Boolean>>()
    val faceMatched = MutableLiveData<Event<Boolean>>()
    val resultState = MutableLiveData<ValidationState>()
    val resultLiveData = MediatorLiveData<ValidationState>()
    val loginSuccessful = MutableLiveData<Event<Boolean>>()

    val errorState = MutableLiveData<ValidationFailureState>()
    val errorLiveData = MediatorLiveData<ValidationFailureState>()

    /**
     * Private and written only through setCameraActive.
     */
    private val cameraActive = MutableLiveData<Boolean?>()
    val selfieCaptured = MutableLiveData<Boolean?>()
    val shouldRetake = MutableLiveData<Boolean?>()

    val documentBack = MutableLiveData<Boolean?>()
    val verified = MutableLiveData<Boolean?>()
    val resultsVisible = MutableLiveData<Event<Boolean>?>()

    val errorDisplayed = MutableLiveData<Boolean?>()
    /**
     * Starts as false, so observers see "disabled" before any setNextEnabled call. Passing null
     * stores null, not false.
     */
    val nextEnabled = MutableLiveData<Boolean?>().apply { value = false }

    val photoUri = MutableLiveData<Uri?>()


    /**
     * A null Uri is stored as is, which clears the current photo for observers.
     */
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
}
