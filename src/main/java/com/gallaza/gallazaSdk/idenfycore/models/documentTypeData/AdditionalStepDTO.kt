package com.gallaza.gallazaSdk.idenfycore.models.documentTypeData

import androidx.annotation.Keep
import zb.JsonField

/**
 * Both maps default to null, so readers must handle their absence.
 */
@Keep
class AdditionalStepDTO(@field:JsonField(name = "texts") val texts: Map<String, Map<String, String>>? = null,
                        @field:JsonField(name = "settings") val settings: Map<String, Any>? = null)
