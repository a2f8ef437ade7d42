/*
 * Records automatic identification statuses by copying the repository's current result with only
 * the new status replaced and storing the copy back, leaving other fields unchanged.
 */
package app.results

import app.callbacks.IdentificationCallbacksRepository
import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus

class AutoStatusReporter(
    private val callbacksRepository: IdentificationCallbacksRepository,
) : AutoStatusListener {

    override fun onAutoStatus(internalAutoIdentificationStatus: AutoIdentificationStatus) {
        callbacksRepository.updateResult(
            callbacksRepository.currentResult().copy(autoIdentificationStatus = internalAutoIdentificationStatus),
        )
    }
}
