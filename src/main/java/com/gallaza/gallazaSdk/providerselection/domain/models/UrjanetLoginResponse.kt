package com.gallaza.gallazaSdk.providerselection.domain.models

/** The outcome of a provider login: logged in, an MFA challenge to answer, or a failed MFA check. */
sealed class UrjanetLoginResponse

object UrjanetLoggedIn : UrjanetLoginResponse()

/**
 * method holds the challenge and the requestId its answer is sent under. The subclasses are the
 * challenges the MFA screens show; [of] picks the one the challenge names.
 */
open class UrjanetMFARequired(val method: UrjanetMFAResponse) : UrjanetLoginResponse() {
    companion object {
        fun of(method: UrjanetMFAResponse): UrjanetMFARequired = when (method.challenge) {
            MFAMethodEnum.ONE_TIME_CODE.value,
            MFAMethodEnum.MFA_RESPONSE_CODE_METHOD.value -> UrjanetMFAOneTimeCode(method)
            MFAMethodEnum.QUESTION.value -> UrjanetMFAQuestion(method)
            MFAMethodEnum.NOTIFICATION.value -> UrjanetMFANotification(method)
            MFAMethodEnum.PASS_CODE.value -> UrjanetMFAPassCode(method)
            MFAMethodEnum.CAPTCHA.value -> UrjanetMFACaptcha(method)
            else -> UrjanetMFARequired(method)
        }
    }
}

/** A code is sent to knownCodeOption; codeReceivingOptions are the ways a code can be received. */
class UrjanetMFAOneTimeCode(method: UrjanetMFAResponse) : UrjanetMFARequired(method) {
    val knownCodeOption: String? get() = method.knownCodeOption
    val codeReceivingOptions: List<String>? get() = method.codeReceivingOptions
}

class UrjanetMFAQuestion(method: UrjanetMFAResponse) : UrjanetMFARequired(method) {
    val question: String? get() = method.question
}

class UrjanetMFANotification(method: UrjanetMFAResponse) : UrjanetMFARequired(method)

class UrjanetMFAPassCode(method: UrjanetMFAResponse) : UrjanetMFARequired(method)

/** captchaImage is the Base64 image the user reads the captcha from. */
class UrjanetMFACaptcha(method: UrjanetMFAResponse) : UrjanetMFARequired(method) {
    val captchaImage: String? get() = method.captchaImage
}

object UrjanetMFAError : UrjanetLoginResponse()
