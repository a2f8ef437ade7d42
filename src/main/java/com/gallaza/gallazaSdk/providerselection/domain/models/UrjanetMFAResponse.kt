package com.gallaza.gallazaSdk.providerselection.domain.models

import androidx.annotation.Keep

/** The get-urjanet-mfa answer; challenge names the MFA method when one is asked for. */
@Keep
class UrjanetMFAResponse(
    val success: Boolean? = null,
    val challenge: String? = null,
    val requestId: String? = null,
)
