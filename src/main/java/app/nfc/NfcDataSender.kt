/*
 * Uploads an NFC reading and keeps the NFC step's status in line with that request. process marks
 * the step LOADING, sends the data on the io scheduler through retrySingle(false), and receives
 * the outcome on the main scheduler. On success it records a successful upload result for the NFC
 * step and then marks the step SUCCESS, and on error it hands the throwable to errorHandler. The
 * observer is held in the shared CompositeDisposable, so disposing that container stops a pending
 * upload.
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
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCDataModel
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import okhttp3.ResponseBody

class NfcDataSender(
    private val apiService: APIService,
    private val disposables: CompositeDisposable,
    private val rxJavaUtils: DispatcherProvider,
    private var errorHandler: HandleErrorUseCase,
    private var sessionStore: FlowController,
    private val logger: GallazaInternalLoggingHandlerUseCase,
    private var uploadedPhotosStore: UploadProgressController
) : NfcDataSubmitter {

    override fun process(nfcDataModel: NFCDataModel) {
        // Set before the request so the step shows progress while it runs, and the error callback
        // does not change it, so a failed upload leaves the step at LOADING.
        uploadedPhotosStore.updateStepStatus(
            Step.NFC.jsonName,
            IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.LOADING
        )
        logger.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - nfc/process")

        // subscribeOn moves the network call to the io scheduler, and observeOn after the retry
        // delivers both callbacks on main, where the stores are updated.
        val request = apiService.sendNFCDataGroups(nfcDataModel)
            .subscribeOn(rxJavaUtils.io)
            .retrySingle(false)
            .observeOn(rxJavaUtils.main)
        val observer = ConsumerSingleObserver<ResponseBody>({
                logger.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - nfc/process")
                // Submits the NFC step as a successful upload before the status is switched to
                // SUCCESS.
                sessionStore.submitPhoto(
                    PhotoUploadResultModel(true, true),
                    Step.NFC.jsonName,
                    SkipAnalysisEnum.Success
                )
                uploadedPhotosStore.updateStepStatus(
                    Step.NFC.jsonName,
                    IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.SUCCESS
                )
            }, {
                errorHandler.onError(it)
            })
        request.subscribe(observer)
        // The observer is added after subscribing, so the request is already running, and a later
        // dispose of the container cancels it or drops its callbacks.
        disposables.add(observer)
    }

}
