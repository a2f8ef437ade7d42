/*
 * Logs a docNotFoundContinueButtonPressed event, then passes the response captured at construction
 * to the fragment's handleBackAction.
 */
package identification.results

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import kotlin.Unit

internal class DocNotFoundContinueAction(
    private val fragment: IdentificationResultsFragment,
    private val response: AuthenticationResultResponseInternal,
) : Function0<Unit> {

    override fun invoke() {
        val loggingHandler = fragment.loggingHandler
        // A null handler skips only the log; the back action below still runs.
        loggingHandler?.logEvent(GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag, "docNotFoundContinueButtonPressed")

        fragment.handleBackAction(response)
    }
}
