package com.gallaza.gallazaSdk.faceauthentication.domain.models

import androidx.annotation.Keep
import json.JsonField

/**
 * Every field defaults to null, so a no-arg constructor exists.
 */
@Keep
class FaceAuthToken(
    @JsonField(name = "token")
    var token: String? = null,
    @JsonField(name = "logs")
    var logs: Map<String, String>? = null
)
