package com.gallaza.gallazaSdk.api.models

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.RetakeSteps

/**
 * Represents the overall state of processing the submitted identification result.
 * It is part of [GallazaIdentificationResultStatus].
 */
sealed class GallazaProcessingResultState {

    /**
     * Indicates that the identification result has been processed.
     *
     * @param canRetry Whether the document can be retaken.
     * @param retakeSteps Data for users retaking the flow, if any.
     */
    data class FINISHED(
        val canRetry: Boolean,
        val retakeSteps: RetakeSteps?
    ) : GallazaProcessingResultState()

    /**
     *  Indicates that the identification result is being processed.
     */
    data object PROCESSING : GallazaProcessingResultState()
}
