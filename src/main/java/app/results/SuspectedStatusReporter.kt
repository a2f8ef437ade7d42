/*
 * Action that, when executed, copies the repository's current result with a new
 * SuspectedIdentificationStatus(true, false) and stores it back, leaving the other fields
 * unchanged.
 */
package app.results

import app.callbacks.IdentificationCallbacksRepository
import com.gallaza.gallazaSdk.api.response.SuspectedIdentificationStatus

class SuspectedStatusReporter(
    private val callbacksRepository: IdentificationCallbacksRepository,
) : IdentificationAction {

    override fun execute() {
        callbacksRepository.updateResult(
            callbacksRepository.currentResult().copy(
                suspectedIdentificationStatus = SuspectedIdentificationStatus(true, false),
            ),
        )
    }
}
