package com.gallaza.gallazaSdk.core.domain.models

import androidx.annotation.Keep
import zb.k_2

/**
 * The caller must always pass exists; url defaults to null.
 */
@Keep
class SmartEnginesBundleResponse(
    @field:k_2(name = "exists")
    var exists: Boolean,
    @field:k_2(name = "url")
    var url: String? = null
)
