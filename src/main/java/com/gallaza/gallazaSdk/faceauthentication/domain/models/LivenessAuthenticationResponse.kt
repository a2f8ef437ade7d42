/*
 * Holds the JSON reply of a liveness authentication call. Moshi maps it by the listed field names,
 * and every field is nullable and defaults to null.
 */
package com.gallaza.gallazaSdk.faceauthentication.domain.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class LivenessAuthenticationResponse(
    @field:Json(name = "matchLevel") var matchLevel: Boolean? = null,
    @field:Json(name = "success") var success: Boolean? = null,
    @field:Json(name = "attemptsLeft") var attemptsLeft: Int? = null,
    @field:Json(name = "canRetry") var canRetry: Boolean? = null,
)
