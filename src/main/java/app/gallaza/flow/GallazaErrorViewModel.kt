package app.gallaza.flow

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import app.identification2.ErrorStoreHolder
import app.support.SdkErrorFactory
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import base.SingleLiveEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class GallazaErrorViewModel(private val application: Application) {

    lateinit var gallazaErrorUiUseCase: ErrorStoreHolder

    val errorLiveData = SingleLiveEvent<GallazaError>()

    private val errorState = MediatorLiveData<GallazaError>()

    val disposables = CompositeDisposable()

    /** Errors the flow shows to the user, apart from those that come from the error stream. */
    private val gallazaError = SingleLiveEvent<GallazaError>()

    fun errorLiveData(): SingleLiveEvent<GallazaError> = errorLiveData

    fun gallazaError(): SingleLiveEvent<GallazaError> = gallazaError

    /** An error the flow handles as its own: it goes the way stream errors go. */
    fun handleGallazaError(gallazaError: GallazaError) {
        setError(gallazaError)
    }

    fun showGallazaError(gallazaError: GallazaError) {
        this.gallazaError.value = gallazaError
    }

    fun postError(gallazaError: GallazaError) {

        errorLiveData.postValue(gallazaError)
    }

    fun setError(gallazaError: GallazaError) {

        errorLiveData.setValue(gallazaError)
    }

    fun observeErrors(): MediatorLiveData<GallazaError> {

        // Each value from the error stream is an error key turned into an GallazaError. A stream
        // failure maps to the generic unexpected-error key instead.
        val observer = gallazaErrorUiUseCase.errorStream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val error = SdkErrorFactory.createError(application.applicationContext, it)
                setError(error)
                errorState.value = error
            }, {
                val error = SdkErrorFactory.createError(application.applicationContext, "GALLAZA_UNEXPECTED_ERROR")
                setError(error)
                errorState.value = error
            })

        disposables.add(observer)

        return errorState
    }

    /** Clears the last error, so it is neither shown again nor saved with the state. */
    fun resetErrors() {
        errorLiveData.value = null
    }
}
