/*
 * Moshi JSON model that holds a token plus string-keyed log entries; both fields are nullable and
 * default to null.
 */
package com.gallaza.gallazaSdk.faceauthentication.domain.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class FaceAuthToken(
    @Json(name = "token")
    var token: String? = null,
    @Json(name = "logs")
    var logs: Map<String, String>? = null
)
