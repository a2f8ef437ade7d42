/*
 * Holds the result of a photo upload, mapped by Moshi from JSON keys named in the @Json
 * annotations. Only success is required, and every other field defaults to null. isImageUploaded
 * has no @Json name, unlike the other fields.
 */
package com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model

import androidx.annotation.Keep
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.ErrorMessage
import com.squareup.moshi.Json

@Keep
class PhotoUploadResultModel(
    @field:Json(name = "success") var success: Boolean,
    @field:Json(name = "canContinue") var canContinue: Boolean? = null,
    @field:Json(name = "canRetry") var canRetry: Boolean? = null,
    @field:Json(name = "errorMessage") var errorMessage: ErrorMessage? = null,
    @field:Json(name = "requestValid") var requestValid: Boolean? = null,
    @field:Json(name = "errorIdentifier") var errorIdentifier: String?= null,
    var isImageUploaded: Boolean? = null
)
