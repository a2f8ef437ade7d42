/*
 * Crops the captured image on the IO dispatcher, optionally runs popupPresenter's detectEvviVia on
 * the cropped bitmap, then posts an ImageResult built from both to the view model as a success.
 * cropImage suspends until each background job finishes, and detection starts only after cropping
 * returns, so the two never run at once.
 */
package app.cropping

import androidx.fragment.app.FragmentActivity
import app.camerasession.state.CameraSessionResult.ImageResult
import app.cropping2.CroppingModel
import app.gallaza.ui2.MainActivity2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import photo.BitmapPhoto
import captureresult.CaptureResult

internal class CropImageCoroutine(
    private val viewModel: CaptureViewModel,
    private val cropParams: CroppingModel,
    private val fragment: FragmentActivity?
) {
    suspend fun cropImage(scope: CoroutineScope) {
        val deferred = scope.async(viewModel.dispatchers.io) {
            delay(300L)
            viewModel.croppingUseCase.cropImage(cropParams)
        }

        val cropped = deferred.await()

        val detailsService = viewModel.mainViewModel.session
        // The safe call skips its argument when there is no session, so the !! runs only if a
        // session exists; == true turns a null session into false.
        val shouldRetrieve = detailsService?.isBlurAndGlareCheckEnabled(cropParams.currentDocumentStep!!) == true

        // Null when the step's photo gets no blur/glare check or the host isn't a MainActivity2.
        val evviViaResult = if (shouldRetrieve) {
            scope.async(viewModel.dispatchers.io) {
                (fragment as? MainActivity2)
                    ?.popupPresenter
                    ?.detectEvviVia(BitmapPhoto(cropped, 0), cropParams.ratio)
            }.await()
        } else {
            null
        }
        val imageResult = ImageResult(
            cropped,
            cropParams.bitmapPhoto,
            cropParams.currentDocumentStep,
            cropParams.croppingArea,
            viewModel.rectangleCoordinates,
            cropParams.cameraLibraryEnum,
            cropParams.isImageUploaded,
            evviViaResult
        )
        // LiveData.value may only be set on the main thread, and the awaits resume in the caller's
        // own context, so cropImage must be called from a main-thread coroutine.
        viewModel.resultLiveData.value = CaptureResult.Success(imageResult)
    }
}
