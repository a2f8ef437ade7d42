package app.gallaza.flow

import android.app.Application
import androidx.lifecycle.w_2
import app.identification2.ErrorStoreHolder
import app.support.GallazaErrorFactory
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import n2.k_2

class GallazaErrorViewModel(private val application: Application) {

    lateinit var gallazaErrorUiUseCase: ErrorStoreHolder

    val errorLiveData = k_2<GallazaError>()

    private val errorState = w_2<GallazaError>()

    val disposables = df.a_2()

    fun postError(gallazaError: GallazaError) {

        errorLiveData.postValue(gallazaError)
    }

    fun setError(gallazaError: GallazaError) {

        errorLiveData.setValue(gallazaError)
    }

    fun observeErrors(): w_2<GallazaError> {

        // Each value from the error stream is an error key turned into an GallazaError. A stream
        // failure maps to the generic unexpected-error key instead.
        val observer = jf.f_2<String>({

                setError(GallazaErrorFactory.createError(application.applicationContext, it))
            }, {
                setError(GallazaErrorFactory.createError(application.applicationContext, "GALLAZA_UNEXPECTED_ERROR"))
            }, hf.a_2.a())

        gallazaErrorUiUseCase.getErrorStream()
            .l(wf.a_2.b())
            .i(cf.a_2.a())
            .d(observer)

        disposables.c(observer)

        return errorState
    }
}
