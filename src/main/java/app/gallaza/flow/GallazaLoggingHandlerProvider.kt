/*
 * Looks up the logging handler from the SDK controller singleton on each call, so the result can
 * be null.
 */
package app.gallaza.flow

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingHandlerUseCase

internal object GallazaLoggingHandlerProvider : () -> GallazaLoggingHandlerUseCase? {
    override fun invoke(): GallazaLoggingHandlerUseCase? = GallazaController.getInstance().gallazaLoggingHandler
}
