package callbacks

import app.results.state.ResultHolder
import callbackhandling.CallbacksHandler
import com.gallaza.gallazaSdk.api.response.GallazaIdentificationResult
import com.gallaza.gallazaSdk.api.response.ManualIdentificationStatus
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus

/**
 * Reads the result held in [resultHolder] at call time and gives it to the delivery that the
 * view model set last. A SUSPECTED manual status reaches the host as FAILED.
 */
class CallbacksHandlingUseCaseImpl(
    private val resultHolder: ResultHolder,
) : CallbacksHandlingUseCase, CallbacksHandler {

    private var callbacksDeliveryUseCase: CallbacksDeliveryUseCase? = null

    fun setCallbacksDeliveryUseCase(callbacksDeliveryUseCase: CallbacksDeliveryUseCase) {
        this.callbacksDeliveryUseCase = callbacksDeliveryUseCase
    }

    override fun sendCallbacks() {
        val result = resultHolder.result
        val manualStatus = when (result.manualIdentificationStatus) {
            InternalManualIdentificationStatus.INACTIVE -> ManualIdentificationStatus.INACTIVE
            InternalManualIdentificationStatus.WAITING -> ManualIdentificationStatus.WAITING
            InternalManualIdentificationStatus.APPROVED -> ManualIdentificationStatus.APPROVED
            InternalManualIdentificationStatus.FAILED,
            InternalManualIdentificationStatus.SUSPECTED -> ManualIdentificationStatus.FAILED
        }
        // With no delivery set yet nothing is sent.
        callbacksDeliveryUseCase?.deliver(
            GallazaIdentificationResult(
                result.autoIdentificationStatus,
                manualStatus,
                result.suspectedIdentificationStatus
            )
        )
    }

    override fun execute() = sendCallbacks()

    override fun onCancelled() = sendCallbacks()

    override fun finish() = sendCallbacks()
}
