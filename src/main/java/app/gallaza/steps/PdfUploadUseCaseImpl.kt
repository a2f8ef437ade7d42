package app.gallaza.steps

import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.PdfUploadModel
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import app.support.DispatcherProvider
import app.flow2.FlowController
import app.identification2.GallazaIdentificationController
import app.retry.retrySingle
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The concrete implementation of [PdfUploadUseCase].
 * This class orchestrates the PDF upload process, coordinating between the API layer,
 * threading, and the session data store. It is responsible for executing the network call
 * and notifying the session's data store of the result.
 */
class PdfUploadUseCaseImpl(
    private val apiService: APIService,
    private val rxJavaUtils: DispatcherProvider,
    private val compositeDisposable: CompositeDisposable,
    private val storeSessionData: FlowController,
    private val loggingHandler: GallazaInternalLoggingHandlerUseCase,
    private val handleErrorUseCase: GallazaIdentificationController
) : PdfUploadUseCase {

    /**
     * Performs a network call to the API to upload the provided PDF file.
     */
    override fun uploadPdf(
        pdfUploadModel: PdfUploadModel,
        skipAnalysis: SkipAnalysisEnum
    ) {

        // Logged once per call, before the request is subscribed and before any retries.
        loggingHandler.logEvent(
            event = GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            message = "started - storage/store/pdf-v2"
        )

        // The request runs on the io scheduler and is retried by retrySingle before an error
        // reaches handleErrorUseCase. The result is delivered on main, where the session data is
        // updated.
        val disposable = apiService.storeUploadPdf(pdfUploadModel)
            .subscribeOn(rxJavaUtils.io)
            .retrySingle(retryEverything = false)
            .observeOn(rxJavaUtils.main)
            .subscribe(
                { response ->
                    response.isImageUploaded = true


                    loggingHandler.logEvent(
                        event = GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                        message = "finished - storage/store/pdf-v2"
                    )

                    // The success path requires pdfUploadModel.step to be set before uploadPdf is
                    // called.
                    val step = pdfUploadModel.step!!

                    // A successful response overrides the caller's skipAnalysis with Success; the
                    // caller's value applies only when the response reports failure.
                    val skipNextStepEnum = if (response.success)  SkipAnalysisEnum.Success else {
                        skipAnalysis
                    }

                    // Store the upload result in the session data
                    storeSessionData.submitPhoto(
                        photo = response,
                        label = step,
                        mode = skipNextStepEnum
                    )
                },
                { error ->
                    handleErrorUseCase.onError(error)
                }
            )

        // Clearing the shared CompositeDisposable disposes this upload, and neither callback runs
        // afterwards.
        compositeDisposable.add(disposable)
    }
}
