package com.gallaza.gallazaSdk.idenfycore.models.documentTypeData

import androidx.annotation.Keep
import zb.JsonField

/**
 * nfcSupported defaults to false but is nullable, so callers must handle null as well as false.
 * additionalSteps is the only mutable field, so it can be replaced after parsing.
 */
@Keep
class DocumentDataAfterAnalyzationDTO(@field:JsonField(name = "documentType") val documentType: String? = null,
                                      @field:JsonField(name = "nfcSupported") val nfcSupported: Boolean? = false,
                                      @field:JsonField(name = "identificationSteps") val identificationSteps: List<String>? = null,
                                      @field:JsonField(name = "additionalSteps") var additionalSteps: Map<String, AdditionalStepDTO>? = null,
                                      @field:JsonField(name = "processingId") val processingId: String? = null,
                                      @field:JsonField(name = "frontProcessingId") val frontProcessingId: String? = null,
                                      @field:JsonField(name = "backProcessingId") val backProcessingId: String? = null)
