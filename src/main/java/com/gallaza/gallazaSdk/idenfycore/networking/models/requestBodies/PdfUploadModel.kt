package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import androidx.annotation.Keep
import zb.JsonField

/**
 * All fields default to null, so values can be assigned after construction.
 */
@Keep
class PdfUploadModel(@field:JsonField(name = "authToken") var authToken: String? = null,
                     @field:JsonField(name = "step") var step: String? = null,
                     @field:JsonField(name = "pdfFile") var pdfFile: String? = null)
