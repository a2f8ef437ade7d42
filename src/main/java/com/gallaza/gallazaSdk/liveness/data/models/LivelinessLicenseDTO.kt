package com.gallaza.gallazaSdk.liveness.data.models

import androidx.annotation.Keep

@Keep
class LivelinessLicenseDTO(
    val expiryDate: String? = null,
    val key: String? = null,
    val appId: String? = null,
)
