/*
 * Connects three view model LiveData streams to use cases for one lifecycle owner: both error
 * streams go to the error handler, and authentication results trigger the success task. Observers
 * receive values only while the owner is at least started and are removed when it is destroyed.
 * Values on errorLiveData are cast with as, so a non-null value that is not a GallazaError throws
 * ClassCastException.
 */
package app.gallaza.flow2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import flow.GallazaMainViewModel
import java.util.Objects

internal class GallazaEventsBinder(
    private val gallazaMainViewModel: GallazaMainViewModel,
    private val handleGallazaSuccessEventUseCase: LifecycleTask,
    private val handleGallazaErrorEventUseCase: GallazaErrorHandler
) : LifecycleBinder {
    override fun bind(lifecycleOwner: LifecycleOwner) {
        gallazaMainViewModel.gallazaError().observe(lifecycleOwner, Observer { event ->
            event?.let {
                Objects.toString(it.gallazaErrorResponse)
                handleGallazaErrorEventUseCase.handleError(it)
            }
        })
        // Errors stored by the error controller reach the same handler.
        gallazaMainViewModel.errorLiveData().observe(lifecycleOwner, Observer<Any?> { error ->
            (error as GallazaError?)?.let { handleGallazaErrorEventUseCase.handleError(it) }
        })
        gallazaMainViewModel.authenticationResult().observe(lifecycleOwner, Observer { result ->
            result?.let {
                it.identificationStatus
                // Null results are ignored, and each non-null result runs the success task once.
                handleGallazaSuccessEventUseCase.execute()
            }
        })
    }
}
