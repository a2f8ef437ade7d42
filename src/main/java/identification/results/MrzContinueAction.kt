/*
 * Logs an mrzContinueButtonPressed event when a logging handler exists, then always asks the
 * fragment to retake from results with the response captured at construction.
 */
package identification.results

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import kotlin.Unit

internal class MrzContinueAction(
    private val fragment: IdentificationResultsFragment,
    private val response: AuthenticationResultResponseInternal,
) : Function0<Unit> {

    override fun invoke() {
        val loggingHandler = fragment.loggingHandler
        loggingHandler?.logEvent(GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag, "mrzContinueButtonPressed")

        fragment.retakeFromResults(response)
    }
}
