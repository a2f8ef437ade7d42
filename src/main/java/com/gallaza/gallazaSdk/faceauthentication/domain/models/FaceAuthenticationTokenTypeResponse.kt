package com.gallaza.gallazaSdk.faceauthentication.domain.models

import androidx.annotation.Keep
import json.JsonField

/**
 * autoCapture alone defaults to false rather than null, but it still accepts null if assigned.
 */
@Keep
class FaceAuthenticationTokenTypeResponse(
    @JsonField(name = "type")
    var type: String? = null,
    @JsonField(name = "method")
    var method: String? = null,
    @JsonField(name = "detectionTypes")
    var detectionTypes: List<String>? = null,
    @JsonField(name = "isSdkFullCustomization")
    var isSdkFullCustomization: Boolean? = null,
    @JsonField(name = "isSdkWhiteLabeled")
    var isSdkWhiteLabeled: Boolean? = null,
    @JsonField(name = "environment")
    var environment: String? = null,
    @JsonField(name = "logSentry")
    var logSentry: Boolean? = null,
    @JsonField(name = "autoCapture")
    var autoCapture: Boolean? = false
)
