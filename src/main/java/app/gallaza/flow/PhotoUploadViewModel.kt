/*
 * Sends a captured item to upload: bitmaps are resized and passed on inside a coroutine launched
 * on viewState, and PDFs go straight to the PDF upload. The lateinit use cases must be assigned
 * and initialize called before uploadPhoto. A bitmap upload also needs viewState to be non-null,
 * or the !! throws. When photoStorage is set, it supplies the earlier upload URL for a step.
 */
package app.gallaza.flow

import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.identification2.GallazaIdentificationController
import app.gallaza.steps.PdfUploadUseCase
import app.photos.StepFinishedListener
import camera.upload.BitmapResizer
import camera.upload.PhotoUploadUseCase
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.core.domain.models.GallazaUploadItem
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.PdfUploadModel
import events.Event
import faceauth.ImagePreparationRunner
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import base.SingleLiveEvent
import photostorage.PhotoStorage
import uploadstate.UploadedPhotoStorage

class PhotoUploadViewModel : BaseViewState() {

    lateinit var prepareDataForUploadingUseCase: PhotoUploadUseCase

    lateinit var getResizedBitmapUseCase: BitmapResizer

    lateinit var prepareImageForFaceAuthenticationUseCase: ImagePreparationRunner

    lateinit var uploadPdfUseCase: PdfUploadUseCase

    private lateinit var handleErrorUseCase: GallazaIdentificationController

    var photoStorage: PhotoStorage? = null
        private set

    var photoUploadListener: StepFinishedListener? = null

    val uploadState = SingleLiveEvent<Event<String>>()

    /** The main view model's name for uploadState: the path of the photo last uploaded. */
    fun uploadedPhotoPath(): SingleLiveEvent<Event<String>> = uploadState

    fun setPhotoStorage(photoStorage: UploadedPhotoStorage?) {

        this.photoStorage = photoStorage
    }

    fun initialize(libraryLifecycleDisposable: CompositeDisposable, handleErrorUseCase: GallazaIdentificationController) {

        this.handleErrorUseCase = handleErrorUseCase
    }

    fun uploadPhoto(gallazaUploadItem: GallazaUploadItem, step: String, skipAnalysisEnum: SkipAnalysisEnum, extraValue: String?) {

        when (gallazaUploadItem) {

            is GallazaUploadItem.BitmapUpload -> {

                viewState!!.launch {

                    // Waits three seconds before doing anything else, so the listener call and the
                    // upload both happen after the pause.
                    delay(3000L)

                    val imageUploaded = gallazaUploadItem.isImageUploaded

                    // Only an image not yet uploaded tells the listener that the step finished,
                    // and only when a listener is set.
                    if (!imageUploaded)
                        photoUploadListener?.onStepFinished(step)

                    // The URL is looked up only for an image not yet uploaded while storage is
                    // present; otherwise null is passed on. The cast holds because photoStorage
                    // can only be set through setPhotoStorage, which takes an
                    // UploadedPhotoStorage.
                    val uploadedImageUrl = if (!gallazaUploadItem.isImageUploaded && photoStorage != null) {

                        (photoStorage as UploadedPhotoStorage).getUploadedImageUrl(step)
                    } else null

                    val resizedBitmap = getResizedBitmapUseCase.execute(gallazaUploadItem.bitmap)

                    // Passing viewState keeps the submitted work tied to the same scope as this
                    // coroutine.
                    prepareDataForUploadingUseCase.execute(viewState!!,
                            resizedBitmap,
                            gallazaUploadItem.isImageUploaded,
                            step,
                            skipAnalysisEnum,
                            uploadedImageUrl,
                            extraValue)
                }
            }

            is GallazaUploadItem.PdfUpload -> {

                // The auth token comes from the controller's settings, so initialize must have run
                // first or the lateinit field throws.
                uploadPdfUseCase.uploadPdf(PdfUploadModel(
                        handleErrorUseCase.settings.authToken,
                        step,
                        gallazaUploadItem.pdf
                ),
                        skipAnalysisEnum)
            }
        }
    }
}
