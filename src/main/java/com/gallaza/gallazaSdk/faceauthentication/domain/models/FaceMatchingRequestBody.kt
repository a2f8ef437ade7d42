package com.gallaza.gallazaSdk.faceauthentication.domain.models

import androidx.annotation.Keep
import json.JsonField

/**
 * Both fields default to null, so a no-arg constructor exists.
 */
@Keep
class FaceMatchingRequestBody(
    @JsonField(name = "photo")
    var photo: String? = null,
    @JsonField(name = "bundle")
    var bundle: String? = null
)
