/*
 * Turns an error identifier into a GallazaError holding that identifier and its localized message
 * from ErrorMessages, with the fixed arguments true and 1000.
 */
package app.support

import android.content.Context
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.idenfycore.internal.sdkResponses.GallazaErrorResponse
import ui.errors.ErrorMessages

object SdkErrorFactory {

    @JvmStatic
    fun createError(applicationContext: Context, identifier: String): GallazaError {
        return GallazaError(
            GallazaErrorResponse(identifier, ErrorMessages.errorMessageFor(applicationContext, identifier)),
            true,
            1000
        )
    }
}
