/*
 * Moshi JSON request body that sends a photo and a bundle as strings; both are nullable.
 */
package com.gallaza.gallazaSdk.faceauthentication.domain.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class FaceMatchingRequestBody(
    @Json(name = "photo")
    var photo: String? = null,
    @Json(name = "bundle")
    var bundle: String? = null
)
