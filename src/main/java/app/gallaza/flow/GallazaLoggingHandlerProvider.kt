package app.gallaza.flow

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController

internal object GallazaLoggingHandlerProvider : () -> Any? {
    /**
     * Reads the handler from the controller singleton on every call.
     */
    override fun invoke(): Any? = GallazaController.getInstance().gallazaLoggingHandler
}
