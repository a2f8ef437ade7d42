/*
 * Keeps one mutable identification result, starting from a fixed default that callers replace by
 * assigning result.
 */
package app.results.state

import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus
import com.gallaza.gallazaSdk.api.response.SuspectedIdentificationStatus
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalGallazaIdentificationResult
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus

/**
 * Holds the current identification result.
 */
class ResultHolderImpl : app.results.state.ResultHolder {
    /**
     * Default before any assignment: status UNVERIFIED, manual status INACTIVE, and a suspected
     * status built from two false flags.
     */
    override var result: InternalGallazaIdentificationResult = InternalGallazaIdentificationResult(
        AutoIdentificationStatus.UNVERIFIED,
        InternalManualIdentificationStatus.INACTIVE,
        SuspectedIdentificationStatus(false, false)
    )
}
