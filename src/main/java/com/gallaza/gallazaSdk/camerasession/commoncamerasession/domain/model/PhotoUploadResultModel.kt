package com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model

import androidx.annotation.Keep
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.ErrorMessage
import zb.k_2

/**
 * Only success is required and the rest default to null. isImageUploaded alone has no k_2 name.
 */
@Keep
class PhotoUploadResultModel(
    @field:k_2(name = "success") var success: Boolean,
    @field:k_2(name = "canContinue") var canContinue: Boolean? = null,
    @field:k_2(name = "canRetry") var canRetry: Boolean? = null,
    @field:k_2(name = "errorMessage") var errorMessage: ErrorMessage? = null,
    @field:k_2(name = "requestValid") var requestValid: Boolean? = null,
    @field:k_2(name = "errorIdentifier") var errorIdentifier: String?= null,
    var isImageUploaded: Boolean? = null
)
