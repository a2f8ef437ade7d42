/*
 * Moshi-mapped extra step: a nested string map under "texts" and untyped values under "settings".
 */
package com.gallaza.gallazaSdk.idenfycore.models.documentTypeData

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class AdditionalStepDTO(@field:Json(name = "texts") val texts: Map<String, Map<String, String>>? = null,
                        @field:Json(name = "settings") val settings: Map<String, Any>? = null)
