package callbacks

import com.gallaza.gallazaSdk.api.response.GallazaIdentificationResult

/**
 * Hands the finished identification's result to the host, as the screen that started the SDK
 * receives it.
 */
fun interface CallbacksDeliveryUseCase {
    fun deliver(result: GallazaIdentificationResult)
}
