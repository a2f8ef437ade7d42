/*
 * Moshi-mapped result of a document analysis: the detected type, NFC support, the step list, extra
 * steps keyed by name and up to three processing ids. Every field is nullable.
 */
package com.gallaza.gallazaSdk.idenfycore.models.documentTypeData

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class DocumentDataAfterAnalyzationDTO(@field:Json(name = "documentType") val documentType: String? = null,
                                      @field:Json(name = "nfcSupported") val nfcSupported: Boolean? = false,
                                      @field:Json(name = "identificationSteps") val identificationSteps: List<String>? = null,
                                      @field:Json(name = "additionalSteps") var additionalSteps: Map<String, AdditionalStepDTO>? = null,
                                      @field:Json(name = "processingId") val processingId: String? = null,
                                      @field:Json(name = "frontProcessingId") val frontProcessingId: String? = null,
                                      @field:Json(name = "backProcessingId") val backProcessingId: String? = null)
