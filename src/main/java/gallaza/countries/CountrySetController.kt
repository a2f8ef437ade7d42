/*
 * Sends the chosen issuing country to the API and keeps the session state in step with that
 * request. setIssuingCountry starts the session timer, calls onRetakeRequested on the flow
 * controller and logs the start, then subscribes on the io dispatcher and observes on the main
 * one. Both outcomes stop the timer. On success it logs completion, reports the country to
 * GallazaUserFlowController, resets the flow state and then runs the callback, while an error goes
 * to the identification controller's onError.
 */
package gallaza.countries

import app.flow2.FlowController
import app.identification2.GallazaIdentificationController
import app.retry.retrySingle
import app.support.DispatcherProvider
import app.support.SessionTimer
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaUserFlowController
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.CountrySetRequest
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CountrySetController(
    private val apiService: APIService,
    private val errorUseCase: GallazaIdentificationController,
    private val storeIdentificationSessionData: FlowController,
    private val internalLoggingHandler: GallazaInternalLoggingHandlerUseCase,
    private val rxJavaUtils: DispatcherProvider,
    private val endpointTimerManager: SessionTimer
) {
    fun setIssuingCountry(
        countrySetRequest: CountrySetRequest,
        compositeDisposable: CompositeDisposable,
        success: () -> Unit
    ) {
        endpointTimerManager.startTimer()
        storeIdentificationSessionData.onRetakeRequested()
        internalLoggingHandler.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - identification/set/country"
        )
        val disposable = apiService.setIssuingCountryObservable(countrySetRequest)
            .retrySingle(false).subscribeOn(rxJavaUtils.io)
            .observeOn(rxJavaUtils.main).subscribe({
                //stopping session execution timer
                endpointTimerManager.stopTimer()
                internalLoggingHandler.logEvent(
                    GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                    "finished - identification/set/country"
                )
                GallazaUserFlowController.onIssuingCountrySelected(countrySetRequest.country)
                storeIdentificationSessionData.resetState()
                // The callback runs last, after the flow state has been reset.
                success()
            }, {
                //stopping session execution timer
                endpointTimerManager.stopTimer()
                errorUseCase.onError(it)
            })
        // The caller's CompositeDisposable owns the subscription; clearing it disposes the
        // request, and neither handler runs afterwards.
        compositeDisposable.add(disposable)
    }
}
