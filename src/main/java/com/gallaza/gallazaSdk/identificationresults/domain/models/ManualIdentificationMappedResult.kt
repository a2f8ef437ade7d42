/*
 * Module-internal states that a manual identification check maps to: still waiting with a time
 * value, succeeded with results, suspected, or failed with a message string.
 */
package com.gallaza.gallazaSdk.identificationresults.domain.models

import com.gallaza.gallazaSdk.identificationresults.data.models.ManualIdentificationResults

internal sealed class ManualIdentificationMappedResult {
    data class WaitingForResults(
        val time: String,
    ) : ManualIdentificationMappedResult()

    data class ManualIdentificationResultSuccess(
        val manualIdentificationResults: ManualIdentificationResults,
    ) : ManualIdentificationMappedResult()

    /**
     * Suspected carries no data, so one shared object instance serves every use.
     */
    object ManualIdentificationResultSuspected : ManualIdentificationMappedResult()
    data class ManualIdentificationResultFailed(
        val string: String,
    ) : ManualIdentificationMappedResult()
}
