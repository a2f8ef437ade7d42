/*
 * Moshi JSON response that describes how a face authentication token is set up; every field is
 * nullable.
 */
package com.gallaza.gallazaSdk.faceauthentication.domain.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * autoCapture is the only field that defaults to false instead of null, so a new instance starts
 * with it false.
 */
@Keep
class FaceAuthenticationTokenTypeResponse(
    @Json(name = "type")
    var type: String? = null,
    @Json(name = "method")
    var method: String? = null,
    @Json(name = "detectionTypes")
    var detectionTypes: List<String>? = null,
    @Json(name = "isSdkFullCustomization")
    var isSdkFullCustomization: Boolean? = null,
    @Json(name = "isSdkWhiteLabeled")
    var isSdkWhiteLabeled: Boolean? = null,
    @Json(name = "environment")
    var environment: String? = null,
    @Json(name = "logSentry")
    var logSentry: Boolean? = null,
    @Json(name = "autoCapture")
    var autoCapture: Boolean? = false
)
