/*
 * Cancels the current identification on the server, then fetches a redirect URL, and on success
 * updates the automatic status from that response before reporting cancellation to the callbacks
 * handler. The two requests are chained, so the redirect fetch starts only after the cancel call
 * succeeds. An error from either request goes to the controller's onError, and neither success log
 * nor callback runs. Requests run on the io scheduler and results arrive on main. The subscription
 * is added to the injected CompositeDisposable, so disposing it stops the chain.
 */
package identification2

import app.identification.AutoIdentificationStatusUpdater
import app.identification.RedirectUrlProvider
import app.identification2.GallazaIdentificationController
import app.retry.retrySingle
import app.support.DispatcherProvider
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import userdetails.IdentificationUserDetailsService
import callbacks.CallbacksHandlingUseCase

class CancelIdentificationUseCase(
    private val apiService: APIService,
    private var identificationUserDetailsService: IdentificationUserDetailsService,
    private val getRedirectModelUseCase: RedirectUrlProvider,
    private val compositeDisposable: CompositeDisposable,
    private val rxJavaUtils: DispatcherProvider,
    private val errorUseCase: GallazaIdentificationController,
    private val gallazaInternalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase,
    private val identificationResultsRedirectionModelHandleUseCase: AutoIdentificationStatusUpdater,
    private val callbacksHandlingUseCase: CallbacksHandlingUseCase
) : IdentificationCanceller {

    override fun cancel() {

        gallazaInternalLoggingHandlerUseCase.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - identification/cancel"
        )

        // The auth token is read from the user details service each time cancel runs, not captured
        // at construction.
        val authTokenRequest =
            AuthTokenRequest(identificationUserDetailsService.getUserDetails().authToken)

        val disposable =
            apiService.cancelIdentification(authTokenRequest).retrySingle(false)
                .flatMap {
                    // flatMap drops the cancel response, so only the redirect response reaches the
                    // success handler.
                    getRedirectModelUseCase.fetchRedirectUrl().retrySingle(false).subscribeOn(rxJavaUtils.io)
                }
                .subscribeOn(rxJavaUtils.io)
                .observeOn(rxJavaUtils.main)
                .subscribe(
                    { urlResponse ->

                        gallazaInternalLoggingHandlerUseCase.logEvent(
                            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                            "finished - identification/cancel"
                        )

                        // Both finish events are logged here together, so the cancel call's finish
                        // entry appears only after the redirect fetch has also succeeded.
                        gallazaInternalLoggingHandlerUseCase.logEvent(
                            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                            "finished - identification/get/redirect-url"
                        )

                        // The status update runs before onCancelled, in that fixed order on the
                        // main thread.
                        identificationResultsRedirectionModelHandleUseCase.updateStatus(urlResponse)

                        callbacksHandlingUseCase.onCancelled()
                    },
                    { error -> errorUseCase.onError(error) }
                )

        compositeDisposable.add(disposable)
    }
}
