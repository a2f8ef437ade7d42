/*
 * Uploads a captured bitmap for a step. It first marks the step LOADING, then copies the bitmap.
 * Next it launches a coroutine in the caller's scope that encodes the copy on the Default
 * dispatcher and hands the encoded string to the legacy uploader. It returns once the coroutine is
 * launched.
 */
package camera.upload

import android.graphics.Bitmap
import app.gallaza.steps.ImageEncoder
import app.results.state.UploadProgressController
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PrepareDataForUploadingUseCaseImpl(
    private val storeUploadedPhotosStateUseCase: UploadProgressController,
    private val imagesPreparingForUploadUseCase: ImageEncoder,
    private val uploadPhotoToLegacyUseCase: LegacyPhotoUploader,
) :
    PhotoUploadUseCase {

    override fun execute(
        scope: CoroutineScope,
        bitmap: Bitmap,
        shouldUpload: Boolean,
        step: String,
        skipAnalysis: SkipAnalysisEnum,
        documentId: String?,
        sessionId: String?,
    ) {
        // Runs synchronously, so the step shows as loading before execute returns.
        storeUploadedPhotosStateUseCase.updateStepStatus(
            stepName = step,
            status = IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.LOADING,
        )

        // Encoding works on this mutable copy, so later changes to the caller's bitmap don't reach
        // the upload.
        val bitmapCopy = bitmap.copy(bitmap.config, true)
        scope.launch {
            // Only the encoding runs on Default; after await, the upload call runs on the scope's
            // own dispatcher.
            val base64Image = async(Dispatchers.Default) {
                imagesPreparingForUploadUseCase.encode(bitmapCopy)
            }.await()

            uploadPhotoToLegacyUseCase.uploadPhoto(
                base64Image.orEmpty(),
                step,
                shouldUpload,
                skipAnalysis,
                documentId,
                sessionId,
            )
        }
    }
}
