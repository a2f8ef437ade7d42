/*
 * Applies manual identification status updates to the repository: the current result is copied
 * with only its manual status replaced and written back, keeping every other field.
 */
package app.results

import app.callbacks.IdentificationCallbacksRepository
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus

class ManualStatusReporter(
    private val callbacksRepository: IdentificationCallbacksRepository,
) : ManualStatusListener {

    override fun onManualStatus(internalManualIdentificationStatus: InternalManualIdentificationStatus) {
        callbacksRepository.updateResult(
            callbacksRepository.currentResult().copy(manualIdentificationStatus = internalManualIdentificationStatus),
        )
    }
}
