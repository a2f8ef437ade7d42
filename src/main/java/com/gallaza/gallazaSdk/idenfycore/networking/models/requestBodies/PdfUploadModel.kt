/*
 * Request body uploading a PDF, given as a string, for a named step along with the auth token.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class PdfUploadModel(@field:Json(name = "authToken") var authToken: String? = null,
                     @field:Json(name = "step") var step: String? = null,
                     @field:Json(name = "pdfFile") var pdfFile: String? = null)
