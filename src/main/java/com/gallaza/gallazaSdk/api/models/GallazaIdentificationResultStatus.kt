package com.gallaza.gallazaSdk.api.models

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaIdentificationStatus

/**
 * `GallazaIdentificationResultStatus` is a top-level callback result.
 *
 * @property gallazaIdentificationStatus Describes the outcome of the gallaZa flow.
 * @property gallazaProcessingResultState Indicates the processing state of the submitted identification result.
 * - [GallazaProcessingResultState.PROCESSING]: The result is being processed.
 * - [GallazaProcessingResultState.FINISHED]: The result has been processed.
 */
data class GallazaIdentificationResultStatus(
    val gallazaIdentificationStatus : GallazaIdentificationStatus,
    val gallazaProcessingResultState: GallazaProcessingResultState
)
