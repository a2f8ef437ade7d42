/*
 * Only logs an mrzBackButtonPressed event when the fragment has a logging handler; it triggers no
 * navigation.
 */
package identification.results

import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import kotlin.Unit

internal class MrzBackAction(private val fragment: IdentificationResultsFragment) : Function0<Unit> {
    override fun invoke() {
        val loggingHandler = fragment.loggingHandler
        loggingHandler?.logEvent(GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag, "mrzBackButtonPressed")
    }
}
