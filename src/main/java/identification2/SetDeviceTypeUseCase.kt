/*
 * Sends the user's device platform to the API and, once that succeeds, sends SDK version info
 * through the injected ResponseBodyCall. Both requests subscribe on the io scheduler with
 * retrySingle(false) and are chained, so the second starts only after the first succeeds. Outcomes
 * are only logged: a failure in either request goes to the logging handler as an error event and
 * is not passed to a controller. execute returns at once, and the subscription is added to the
 * injected CompositeDisposable.
 */
package identification2

import app.retry.retrySingle
import app.support.DispatcherProvider
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.domain.utils.DeviceType
import com.gallaza.gallazaSdk.core.domain.utils.currentDeviceType
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.SetDeviceTypeForAPI
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import userdetails.IdentificationUserDetailsService
import app.gallaza.steps.ResponseBodyCall

class SetDeviceTypeUseCase(
    private val compositeDisposable: CompositeDisposable,
    private val setSdkVersionUseCase: ResponseBodyCall,
    private val identificationUserDetailsService: IdentificationUserDetailsService,
    private val rxJavaUtils: DispatcherProvider,
    private val gallazaInternalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase,
    private val apiService: APIService
) : SetSdkInfoUseCase {

    override fun execute() {

        // The body pairs the user's auth token with the name of the enum value that
        // currentDeviceType returns.
        val platformBody = SetDeviceTypeForAPI(
            identificationUserDetailsService.getUserDetails().authToken,
            DeviceType.currentDeviceType().name
        )

        gallazaInternalLoggingHandlerUseCase.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - set/platform"
        )

        val disposable =
            apiService.setDeviceTypeForAPI(platformBody)
                .subscribeOn(rxJavaUtils.io)
                .retrySingle(false)
                .flatMap {
                    // Logged inside flatMap, so this entry marks the platform call's success
                    // before the version call begins.
                    gallazaInternalLoggingHandlerUseCase.logEvent(
                        GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                        "finished - set/platform"
                    )
                    setSdkVersionUseCase.execute()
                        .subscribeOn(rxJavaUtils.io)
                        .retrySingle(false)
                }
                .subscribe(
                    {
                        // No observeOn is applied, so these handlers are not moved to the main
                        // thread.
                        gallazaInternalLoggingHandlerUseCase.logEvent(
                            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                            "finished - set-sdk-versions"
                        )
                    },
                    { throwable ->
                        gallazaInternalLoggingHandlerUseCase.logEvent(
                            GallazaLoggingTypeEnum.ERROREVENT.tag,
                            "errorMessage:${throwable.message}, errorStackTrace:${throwable.stackTraceToString()}, errorToString: $throwable",
                            throwable
                        )
                    }
                )
        compositeDisposable.add(disposable)
    }
}
