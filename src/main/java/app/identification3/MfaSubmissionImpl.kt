/*
 * Sends an MFA submission on the io scheduler and reports the outcome on the main scheduler. On
 * success a finish entry is logged and then the success callback runs; an error goes to the
 * identification controller instead. The observer is added to the shared CompositeDisposable, so
 * disposing that container cancels a request still in flight and drops both callbacks.
 */
package app.identification3

import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import com.gallaza.gallazaSdk.providerselection.domain.models.MFASubmissionModel
import app.identification2.GallazaIdentificationController
import app.retry.retrySingle
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import app.support.DispatcherProvider
import okhttp3.ResponseBody

class MfaSubmissionImpl(
    gallazaInternalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase,
    apiService: APIService,
    compositeDisposable: CompositeDisposable,
    handleErrorUseCase: GallazaIdentificationController,
    rxJavaUtils: DispatcherProvider
) : MfaSubmitter {

    private val apiService = apiService
    private val rxUtils = rxJavaUtils
    private val errorHandler = handleErrorUseCase
    private val compositeDisposable = compositeDisposable
    private val loggingUseCase = gallazaInternalLoggingHandlerUseCase

    override fun submitMfa(mfaSubmissionModel: MFASubmissionModel, success: () -> Unit) {

        // The start entry is logged before subscribing, so it always comes before the finish entry
        // or the error.
        loggingUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - identification/submit-urjanet-mfa")

        val observer = ConsumerSingleObserver<ResponseBody>(
            {
                loggingUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                    "finished - identification/submit-urjanet-mfa")
                // This runs on rxUtils.main because of observeOn, and only after the finish entry
                // is logged.
                success()
            },
            {
                // No finish entry is written on failure; the error goes only to the controller.
                errorHandler.onError(it)
            })
        apiService.submitUrjanetMFA(mfaSubmissionModel)
            .retrySingle(false)
            .subscribeOn(rxUtils.io)
            .observeOn(rxUtils.main).subscribe(observer)
        // The observer is added after subscribe, so the container owns the live subscription from
        // here on.
        compositeDisposable.add(observer)
    }
}
