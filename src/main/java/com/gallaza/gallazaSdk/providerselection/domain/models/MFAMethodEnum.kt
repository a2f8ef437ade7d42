package com.gallaza.gallazaSdk.providerselection.domain.models

/** The MFA challenges a provider login can ask for; value is the challenge name the server sends. */
enum class MFAMethodEnum(val value: String) {
    CAPTCHA("CAPTCHA"),
    MFA_RESPONSE_CODE_METHOD("MFA_RESPONSE_CODE_METHOD"),
    ONE_TIME_CODE("ONE_TIME_CODE"),
    QUESTION("QUESTION"),
    NOTIFICATION("NOTIFICATION"),
    PASS_CODE("PASS_CODE"),
}
