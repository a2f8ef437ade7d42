/*
 * Exposes the verification callbacks' result stream and passes retake steps to the flow
 * controller. It keeps no state of its own: both calls delegate directly.
 */
package identification2

import app.flow2.FlowController
import app.identification.VerificationCallbacks
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.RetakeSteps
import com.gallaza.gallazaSdk.identificationresults.domain.models.IdentificationResultResponse
import io.reactivex.rxjava3.subjects.BehaviorSubject

class IdentificationResultsHolder(
    private val checkingIdentificationResultsUseCase: VerificationCallbacks,
    private val storeIdentificationSessionData: FlowController,
) {

    /**
     * The latest result is replayed to each new subscriber.
     */
    fun getResults(): BehaviorSubject<IdentificationResultResponse> =
        checkingIdentificationResultsUseCase.getResultFlow()

    /**
     * Passes the steps to the flow controller's setRetakeStep and returns nothing.
     */
    fun saveRetakeSteps(retakeSteps: RetakeSteps) {
        storeIdentificationSessionData.setRetakeStep(retakeSteps)
    }
}
