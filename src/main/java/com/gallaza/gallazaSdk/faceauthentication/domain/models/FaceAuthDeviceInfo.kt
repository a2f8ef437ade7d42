package com.gallaza.gallazaSdk.faceauthentication.domain.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

/** This device's description, sent for the face authentication session that the token names. */
@Keep
class FaceAuthDeviceInfo(
    @Json(name = "token")
    val token: String,
    @Json(name = "androidVersion")
    val androidVersion: String,
    @Json(name = "manufacturer")
    val manufacturer: String,
    @Json(name = "model")
    val model: String,
)
