/*
 * Logs a network-request event marking the document get call finished; the received config is
 * ignored.
 */
package app.gallaza

import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import documentconfig.DocumentConfig

class LogNetworkFinished(private val owner: DocumentAnalysisInteractor) : (DocumentConfig) -> Unit {
    override fun invoke(it: DocumentConfig) {
        owner.loggingHandler.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - document/get")
    }
}
