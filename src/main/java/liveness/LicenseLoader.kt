/*
 * Fetches the liveness license over the network and publishes it through a BehaviorSubject, so
 * subscribers that arrive later still get the latest license. fetchLicense logs the start, then
 * subscribes to the request wrapped by retrySingle(false) on the IO scheduler. The response is
 * mapped to a license and delivered on the main scheduler, where the finish is logged and the
 * subject is fed. Errors go to the identification controller instead.
 */
package liveness

import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.identification2.GallazaIdentificationController
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.retry.retrySingle
import app.support.DispatcherProvider
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import liveness2.toLicense
import licensing.LicenseResponse

class LicenseLoader(
    private val internalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase,
    private val apiService: APIService,
    private val libraryLifecycleCompositeDisposable: CompositeDisposable,
    private val handleErrorUseCase: GallazaIdentificationController,
    private val rxJavaUtils: DispatcherProvider
) : LicenseProvider {

    override val licenseSubject: BehaviorSubject<LicenseResponse> = BehaviorSubject.create()

    /**
     * This returns the same subject as licenseSubject, so both properties expose one stream.
     */
    override val licenseResults: BehaviorSubject<LicenseResponse>
        get() = licenseSubject

    override fun fetchLicense() {
        internalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - liveliness/license/mobile")
        val licenseObserver = ConsumerSingleObserver<LicenseResponse>(
            {
                internalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - liveliness/license/mobile")
                licenseResults.onNext(it)
            },
            { handleErrorUseCase.onError(it) }
        )
        apiService.livelinessLicense.retrySingle(false).map { it.toLicense() }
            .subscribeOn(rxJavaUtils.io)
            .observeOn(rxJavaUtils.main)
            .subscribe(licenseObserver)
        // Registering the observer lets the library's lifecycle disposable cancel a request that
        // is still running.
        libraryLifecycleCompositeDisposable.add(licenseObserver)
    }
}
