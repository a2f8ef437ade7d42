/*
 * Sends a failed NFC reading to the server and decides, once the answer arrives, whether the NFC
 * step is complete. The request runs on the io scheduler through retrySingle(false), and its
 * outcome is delivered on the main scheduler. The success callback always logs the finish and
 * checks the status and flag, while errors go straight to errorHandler. The observer is kept in
 * the shared CompositeDisposable, so disposing that container stops a pending report.
 */
package app.nfc

import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.flow2.FlowController
import app.identification2.GallazaIdentificationController as HandleErrorUseCase
import app.results.state.UploadProgressController
import app.retry.retrySingle
import app.support.DispatcherProvider
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingFailedRequestModel
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingFailedStatus
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import okhttp3.ResponseBody

/**
 * Reports a failed NFC reading via `nfc/failed` and sets the NFC step status to LOADING.
 *
 * When the request succeeds, the status is ReadingFailed and shouldMarkSuccess is set,
 * it also submits a success photo result and marks the step SUCCESS.
 */
class NfcReadingFailureReporter(
    private val apiService: APIService,
    private val disposables: CompositeDisposable,
    private val rxJavaUtils: DispatcherProvider,
    private val errorHandler: HandleErrorUseCase,
    private val sessionStore: FlowController,
    private val logger: GallazaInternalLoggingHandlerUseCase,
    private var uploadedPhotosStore: UploadProgressController
) : NfcReadingFailureListener {

    override fun handleFailure(requestModel: NFCReadingFailedRequestModel, shouldMarkSuccess: Boolean) {
        // Set unconditionally before the request, and the error callback never resets it, so a
        // failed request leaves the step at LOADING.
        uploadedPhotosStore.updateStepStatus(
            Step.NFC.jsonName,
            IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.LOADING
        )
        logger.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - nfc/failed")

        // subscribeOn puts the network call on the io scheduler, and observeOn after the retry
        // brings both callbacks back to main before any store is touched.
        val request = apiService.setNFCReadingFailed(requestModel)
            .subscribeOn(rxJavaUtils.io)
            .retrySingle(false)
            .observeOn(rxJavaUtils.main)
        val observer = ConsumerSingleObserver<ResponseBody>({
                logger.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - nfc/failed")

                // Both conditions must hold. For example, ReadingFailed with shouldMarkSuccess
                // false, or any other status with it true, only logs the finish and leaves the
                // step at LOADING.
                if (requestModel.status == NFCReadingFailedStatus.ReadingFailed.rawValue && shouldMarkSuccess) {
                    // Same order as NfcDataSender's success path: the upload result is submitted
                    // first and the status is set to SUCCESS second.
                    sessionStore.submitPhoto(
                        PhotoUploadResultModel(true, true),
                        Step.NFC.jsonName,
                        SkipAnalysisEnum.Success
                    )
                    uploadedPhotosStore.updateStepStatus(
                        Step.NFC.jsonName,
                        IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.SUCCESS
                    )
                }
            }, {
                errorHandler.onError(it)
            })
        request.subscribe(observer)
        // Added after subscribing, so the request is already running when it joins the container.
        disposables.add(observer)
    }
}
