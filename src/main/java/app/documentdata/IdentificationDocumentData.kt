package app.documentdata

import documentconfig.DocumentDetails
import documentconfig.IdentificationStep

/**
 * The chosen document's steps and details, with the partner's zoomLiveliness flag that picks the
 * face step's title.
 */
internal data class IdentificationDocumentData(
    val steps: List<IdentificationStep>,
    val documentDetails: DocumentDetails,
    val zoomLiveliness: Boolean,
)
