package com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies

import androidx.annotation.Keep

/** success is null while the identification has no final status. */
@Keep
class URLResponse(
    val redirectUrl: String? = null,
    val success: Boolean? = null,
)
