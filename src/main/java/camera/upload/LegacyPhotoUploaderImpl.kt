package camera.upload

import app.flow2.FlowController
import app.identification2.GallazaIdentificationController
import app.retry.retrySingle
import app.support.DispatcherProvider
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.StreamPost
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Sends an encoded step photo to storage and hands the result to the flow controller, as the PDF
 * upload does. shouldUpload picks upload-v3, else stream-v3; documentId and sessionId travel as
 * the post's videoZip and bundle.
 */
class LegacyPhotoUploaderImpl(
    private val apiService: APIService,
    private val gallazaSettings: GallazaSettingsV2,
    private val rxJavaUtils: DispatcherProvider,
    private val compositeDisposable: CompositeDisposable,
    private val storeSessionData: FlowController,
    private val loggingHandler: GallazaInternalLoggingHandlerUseCase,
    private val handleErrorUseCase: GallazaIdentificationController,
) : LegacyPhotoUploader {

    override fun uploadPhoto(
        encodedImage: String,
        step: String,
        shouldUpload: Boolean,
        skipAnalysis: SkipAnalysisEnum,
        documentId: String?,
        sessionId: String?,
    ) {
        val post = StreamPost(gallazaSettings.authToken, encodedImage, step, skipAnalysis == SkipAnalysisEnum.Skip, documentId, sessionId)
        val endpoint = if (shouldUpload) "storage/store/upload-v3" else "storage/store/stream-v3"
        loggingHandler.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - $endpoint")
        val request = if (shouldUpload) apiService.streamUploadPhotoNewObservable(post) else apiService.streamPhotoNewObservable(post)
        compositeDisposable.add(
            request
                .subscribeOn(rxJavaUtils.io)
                .retrySingle(false)
                .observeOn(rxJavaUtils.main)
                .subscribe({ response ->
                    response.isImageUploaded = true
                    loggingHandler.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - $endpoint")
                    // As for PDFs: a successful upload moves the step on; a failed one keeps the caller's mode.
                    storeSessionData.submitPhoto(response, step, if (response.success) SkipAnalysisEnum.Success else skipAnalysis)
                }, {
                    handleErrorUseCase.onError(it)
                })
        )
    }
}
