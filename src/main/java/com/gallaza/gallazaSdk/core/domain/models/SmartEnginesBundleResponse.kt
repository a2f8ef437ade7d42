/*
 * A JSON response saying whether a bundle exists; url is nullable and defaults to null.
 */
package com.gallaza.gallazaSdk.core.domain.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class SmartEnginesBundleResponse(
    @field:Json(name = "exists")
    var exists: Boolean,
    @field:Json(name = "url")
    var url: String? = null
)
