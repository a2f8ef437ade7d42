package app.results.state

import com.gallaza.gallazaSdk.identificationresults.data.models.InternalGallazaIdentificationResult

/**
 * Holds the current identification result.
 */
interface ResultHolder {
    /**
     * Non-null, so implementations must supply an initial result.
     */
    var result: InternalGallazaIdentificationResult
}
