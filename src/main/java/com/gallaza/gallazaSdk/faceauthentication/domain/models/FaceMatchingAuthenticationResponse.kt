package com.gallaza.gallazaSdk.faceauthentication.domain.models

import androidx.annotation.Keep
import json.JsonField

/**
 * Every field is nullable, so callers must handle a missing success or attemptsLeft.
 */
@Keep
class FaceMatchingAuthenticationResponse(
    @JsonField(name = "success")
    var success: Boolean? = null,
    @JsonField(name = "livenessSuccess")
    var livenessSuccess: Boolean? = null,
    @JsonField(name = "attemptsLeft")
    var attemptsLeft: Int? = null,
    @JsonField(name = "canRetry")
    var canRetry: Boolean? = null,
    @JsonField(name = "faceMatchingStatus")
    var faceMatchingStatus: String? = null
)
