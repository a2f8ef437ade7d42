/*
 * Replaces the repository's stored identification result wholesale with the given one, unlike the
 * status reporters, which copy the current result and change one field.
 */
package app.results

import app.callbacks.IdentificationCallbacksRepository
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalGallazaIdentificationResult

class IdentificationResultReporter(
    private val callbacksRepository: IdentificationCallbacksRepository,
) {

    fun reportResult(internalGallazaIdentificationResult: InternalGallazaIdentificationResult) {
        callbacksRepository.updateResult(internalGallazaIdentificationResult)
    }
}
