package app.callbacks

import app.results.state.ResultHolder
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalGallazaIdentificationResult

/** Reads and replaces the identification result that the result holder keeps for the host. */
class IdentificationCallbacksRepository(
    private val resultHolder: ResultHolder,
) {
    fun currentResult(): InternalGallazaIdentificationResult = resultHolder.result

    fun updateResult(result: InternalGallazaIdentificationResult) {
        resultHolder.result = result
    }
}
