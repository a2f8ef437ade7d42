/*
 * Builds the internal result from the DTO field by field. Identification and processing status,
 * error message, manual approval, MRZ and provider status are copied as they are, even when null.
 */
package mappers

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternalDTO
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.RetakeSteps

/** Maps the identification/get/result answer to the SDK's result; absent flags read false. */
object ResultMapper {
    /**
     * A null retakeSteps becomes a default-constructed RetakeSteps, so callers never receive null
     * there. attemptsLeft is turned into text, for example 2 becomes "2", and it stays null when
     * absent.
     */
    fun map(dto: AuthenticationResultResponseInternalDTO): AuthenticationResultResponseInternal =
        AuthenticationResultResponseInternal(
            identificationStatus = dto.identificationStatus,
            processingStatus = dto.processingStatus,
            retakeSteps = dto.retakeSteps ?: RetakeSteps(),
            nfcFailed = dto.nfcFailed ?: false,
            nfcRetry = dto.nfcRetry ?: false,
            errorMessage = dto.errorMessage,
            manualReviewed = dto.manualReviewed ?: false,
            manualApproved = dto.manualApproved,
            attemptsLeft = dto.attemptsLeft?.toString(),
            willBeManuallyReviewed = dto.willBeManuallyReviewed ?: false,
            mrzFound = dto.mrzFound,
            urjanetStatus = dto.urjanetStatus,
        )
}
