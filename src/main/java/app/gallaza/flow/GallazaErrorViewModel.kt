package app.gallaza.flow

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import app.identification2.ErrorStoreHolder
import app.support.GallazaErrorFactory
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

    fun postError(gallazaError: GallazaError) {

        errorLiveData.postValue(gallazaError)
    }

    fun setError(gallazaError: GallazaError) {

        errorLiveData.setValue(gallazaError)
    }

    fun observeErrors(): MediatorLiveData<GallazaError> {

        // Each value from the error stream is an error key turned into an GallazaError. A stream
        // failure maps to the generic unexpected-error key instead.
        val observer = gallazaErrorUiUseCase.getErrorStream()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                setError(GallazaErrorFactory.createError(application.applicationContext, it))
            }, {
                setError(GallazaErrorFactory.createError(application.applicationContext, "GALLAZA_UNEXPECTED_ERROR"))
            })

        disposables.add(observer)

        return errorState
    }
}
