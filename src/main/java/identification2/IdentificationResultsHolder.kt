package identification2

import app.flow2.FlowController
import app.identification.VerificationCallbacks
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.RetakeSteps
import com.gallaza.gallazaSdk.identificationresults.domain.models.IdentificationResultResponse
import streams.ResultFlow

/**
 * Exposes the result flow and forwards retake steps to the flow controller.
 */
class IdentificationResultsHolder(
    private val checkingIdentificationResultsUseCase: VerificationCallbacks,
    private val storeIdentificationSessionData: FlowController,
) {

    /**
     * Emitted results may be null.
     */
    fun getResults(): ResultFlow<IdentificationResultResponse?> =
        checkingIdentificationResultsUseCase.getResultFlow()

    fun saveRetakeSteps(retakeSteps: RetakeSteps) {
        storeIdentificationSessionData.setRetakeStep(retakeSteps)
    }
}
