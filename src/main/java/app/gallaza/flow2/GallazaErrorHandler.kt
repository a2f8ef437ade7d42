/*
 * Contract for handling a GallazaError, with an onDestroy hook for teardown.
 */
package app.gallaza.flow2

import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError

interface GallazaErrorHandler {
    fun handleError(error: GallazaError)

    fun onDestroy()
}
