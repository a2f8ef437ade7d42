/*
 * Sets the stored identification result's automatic status to FAILED unless it is already
 * APPROVED, reading and writing through the callbacks repository.
 */
package identification2

import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalGallazaIdentificationResult
import app.callbacks.IdentificationCallbacksRepository

class AutoIdentificationUpdater(private val identificationCallbacksRepository: IdentificationCallbacksRepository) {

    fun markFailedIfNotApproved() {
        val identificationResult = identificationCallbacksRepository.currentResult()

        // APPROVED is the only status left untouched; any other status, including FAILED itself,
        // leads to a write.
        if (identificationResult.autoIdentificationStatus == AutoIdentificationStatus.APPROVED)
            return

        // The copy keeps every other field of the current result and changes only the automatic
        // status.
        val updatedIdentificationResult = identificationResult.copy(
            autoIdentificationStatus = AutoIdentificationStatus.FAILED
        )

        identificationCallbacksRepository.updateResult(updatedIdentificationResult)
    }
}
