package identification2

import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalGallazaIdentificationResult
import repository.IdentificationCallbacksRepository

class AutoIdentificationUpdater(private val identificationCallbacksRepository: IdentificationCallbacksRepository) {

    /**
     * Any status other than APPROVED, including FAILED, ends up FAILED. An APPROVED result is left
     * untouched.
     */
    fun markFailedIfNotApproved() {
        val identificationResult = identificationCallbacksRepository.getIdentificationResult()

        if (identificationResult.autoIdentificationStatus == AutoIdentificationStatus.APPROVED)
            return

        // copy keeps every other field of the stored result.
        val updatedIdentificationResult = identificationResult.copy(
            autoIdentificationStatus = AutoIdentificationStatus.FAILED
        )

        identificationCallbacksRepository.setIdentificationResult(updatedIdentificationResult)
    }
}
