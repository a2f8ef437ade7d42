/*
 * Starts a server session only when the user details service allows it. Both paths end by calling
 * retryFace on the flow controller and passing the partner's isQuestionnaireRequired value to the
 * callback. If no start is needed, this happens at once, with no request. Otherwise the
 * start-session call runs on io with retrySingle(false). On main, the SDK info step is launched,
 * the result is logged and the callback fires. Errors go to the controller's onError, and the
 * callback is then not invoked.
 */
package identification2

import app.flow2.FlowController
import app.identification2.GallazaIdentificationController
import app.retry.retrySingle
import app.support.DispatcherProvider
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import userdetails.IdentificationUserDetailsService

class StartSessionUseCase(
    private val apiService: APIService,
    private val identificationUserDetailsService: IdentificationUserDetailsService,
    private val gallazaErrorUseCase: GallazaIdentificationController,
    private val storeIdentificationSessionData: FlowController,
    private val gallazaInternalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase,
    private val setSdkInfoUseCase: SetSdkInfoUseCase,
    private val rxJavaUtils: DispatcherProvider,
) : StartSessionHandler {

    override fun startSession(
        authToken: String,
        compositeDisposable: CompositeDisposable,
        callback: (Boolean) -> Unit
    ) {

        // The early path still gives the callback the questionnaire flag, so callers get the same
        // kind of answer either way.
        if (!identificationUserDetailsService.shouldStartSession()) {
            storeIdentificationSessionData.retryFace()
            callback(identificationUserDetailsService.getPartnerInfo().isQuestionnaireRequired)
            return
        }

        // Called before the request is sent rather than on success, so it takes effect even if the
        // start-session call then fails.
        identificationUserDetailsService.markSessionStarted()

        // Uses the token passed in, not the one held by the user details service.
        val authTokenRequest = AuthTokenRequest(authToken)

        gallazaInternalLoggingHandlerUseCase.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - start-session"
        )

        val disposable = apiService.startSessionObservable(authTokenRequest)
            .subscribeOn(rxJavaUtils.io).retrySingle(false)
            .observeOn(rxJavaUtils.main).subscribe({
                // SDK info is sent only after the session starts, under its own subscription; its
                // outcome does not affect the callback.
                setSdkInfoUseCase.execute()
                gallazaInternalLoggingHandlerUseCase.logEvent(
                    GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                    "finished - start-session"
                )
                storeIdentificationSessionData.retryFace()
                callback(identificationUserDetailsService.getPartnerInfo().isQuestionnaireRequired)
            }, { gallazaErrorUseCase.onError(it) })

        // The disposable belongs to the caller, passed as a parameter, unlike the injected ones
        // elsewhere.
        compositeDisposable.add(disposable)
    }
}
