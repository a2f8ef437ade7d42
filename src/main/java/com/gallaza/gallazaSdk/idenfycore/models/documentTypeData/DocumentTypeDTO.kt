/*
 * Moshi-mapped document type with its step names, NFC flag and named extra steps, all nullable and
 * mutable.
 */
package com.gallaza.gallazaSdk.idenfycore.models.documentTypeData

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class DocumentTypeDTO(@field:Json(name = "type") var type: String? = null,
                      @field:Json(name = "steps") var steps: List<String>? = null,
                      @field:Json(name = "nfcSupported") var nfcSupported: Boolean? = false,
                      @field:Json(name = "additionalSteps") var additionalSteps: Map<String, AdditionalStepDTO>? = null)
