package com.gallaza.gallazaSdk.idenfycore.models.documentTypeData

import androidx.annotation.Keep
import zb.JsonField

/**
 * Unlike the analysis result, every field is mutable; nfcSupported defaults to false yet stays
 * nullable.
 */
@Keep
class DocumentTypeDTO(@field:JsonField(name = "type") var type: String? = null,
                      @field:JsonField(name = "steps") var steps: List<String>? = null,
                      @field:JsonField(name = "nfcSupported") var nfcSupported: Boolean? = false,
                      @field:JsonField(name = "additionalSteps") var additionalSteps: Map<String, AdditionalStepDTO>? = null)
