package app.cropping

import androidx.fragment.app.o_2
import app.camerasession.state.ImageResult
import app.cropping2.CroppingModel
import app.gallaza.ui2.MainActivity2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import photo.BitmapPhoto
import captureresult.CaptureResult

class CropImageCoroutine(
    private val viewModel: CaptureViewModel,
    private val cropParams: CroppingModel,
    private val fragment: o_2
) {
    suspend fun cropImage(scope: CoroutineScope) {
        // Cropping runs on the IO dispatcher and is awaited at once, so this call suspends until
        // it finishes.
        val deferred = scope.async(viewModel.dispatchers.io()) {
            delay(300L)
            viewModel.croppingUseCase.cropImage(
                cropParams.croppingArea,
                cropParams.bitmapPhoto,
                cropParams.cameraPreviewSize,
                cropParams.photoToCroppingType,
                cropParams.ratio,
                cropParams.cameraLibraryEnum
            )
        }

        val cropped = deferred.await()

        val detailsService = viewModel.mainViewModel.userDetailsService
        // With no details service the safe call stops before !!; with a service, a null
        // currentDocumentStep throws here.
        val shouldRetrieve = detailsService?.hasUserDetails(cropParams.currentDocumentStep!!) == true

        // Null when user details aren't needed or the fragment isn't a MainActivity2.
        val evviViaResult = if (shouldRetrieve) {
            scope.async(viewModel.dispatchers.io()) {
                (fragment as? MainActivity2)
                    ?.getPopupPresenter()
                    ?.detectEvviVia(BitmapPhoto(cropped, 0), cropParams.ratio)
            }.await()
        } else {
            null
        }
        // Carries both the cropped bitmap and the uncropped source photo.
        val imageResult = ImageResult(
            cropped,
            cropParams.bitmapPhoto,
            cropParams.currentDocumentStep,
            cropParams.croppingArea,
            viewModel.rectangleCoordinates,
            cropParams.cameraLibraryEnum,
            cropParams.imageUploaded,
            evviViaResult
        )
        viewModel.resultLiveData.value = CaptureResult.Success(imageResult)
    }
}
