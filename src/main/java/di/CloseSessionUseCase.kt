package di

import app.gallaza.steps.IdentificationCanceller as CancelIdentificationApi
import app.support.DispatcherProvider
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import identification2.IdentificationCanceller
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Cancels the run's identification when the user leaves the flow: one cancel request with the
 * run's auth token, tied to the session's disposables. Its outcome is only logged.
 */
class CloseSessionUseCase(
    private val gallazaSettings: GallazaSettingsV2,
    private val cancelIdentificationApi: CancelIdentificationApi,
    private val rxJavaUtils: DispatcherProvider,
    private val sessionDisposable: CompositeDisposable,
    private val loggingHandler: GallazaInternalLoggingHandlerUseCase,
) : IdentificationCanceller {

    override fun cancel() {
        val tag = GallazaLoggingTypeEnum.NETWORKREQEUST.tag
        loggingHandler.logEvent(tag, "started - identification/cancel")
        sessionDisposable.add(
            cancelIdentificationApi.cancelIdentification2(AuthTokenRequest(gallazaSettings.authToken))
                .subscribeOn(rxJavaUtils.io)
                .subscribe(
                    { loggingHandler.logEvent(tag, "finished - identification/cancel") },
                    { loggingHandler.logEvent(tag, "failed - identification/cancel", it) }
                )
        )
    }
}
