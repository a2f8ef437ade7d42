/*
 * Turns the optional success flag of a URL response into an automatic identification status and
 * passes it to the listener: true gives APPROVED, false gives FAILED and a missing value gives
 * UNVERIFIED. Nothing is stored, and each call reports exactly once.
 */
package app.identification

import androidx.compose.runtime.internal.StabilityInferred
import app.results.AutoStatusListener
import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.URLResponse

@StabilityInferred(parameters = 0)
class AutoIdentificationStatusUpdater (
    private val updateIdentificationStatusAutoAfterResultsUseCase: AutoStatusListener
) {

    fun updateStatus(urlResponse: URLResponse) {
        val autoIdentificationStatus: AutoIdentificationStatus = when (urlResponse.success) {
            null -> AutoIdentificationStatus.UNVERIFIED
            false -> AutoIdentificationStatus.FAILED
            true -> AutoIdentificationStatus.APPROVED
        }
        updateIdentificationStatusAutoAfterResultsUseCase.onAutoStatus(autoIdentificationStatus)
    }
}
