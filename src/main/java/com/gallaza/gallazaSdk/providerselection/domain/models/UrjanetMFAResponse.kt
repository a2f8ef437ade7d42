package com.gallaza.gallazaSdk.providerselection.domain.models

import androidx.annotation.Keep

/**
 * The get-urjanet-mfa answer; challenge names the MFA method when one is asked for, with what that
 * method shows: the known code option and the ways to receive a code, the security question, or
 * the captcha image (Base64).
 */
@Keep
class UrjanetMFAResponse(
    val success: Boolean? = null,
    val challenge: String? = null,
    val requestId: String? = null,
    val knownCodeOption: String? = null,
    val codeReceivingOptions: List<String>? = null,
    val question: String? = null,
    val captchaImage: String? = null,
)
