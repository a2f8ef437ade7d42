package com.gallaza.gallazaSdk.providerselection.domain.models

/** The outcome of a provider login: logged in, an MFA challenge to answer, or a failed MFA check. */
sealed class UrjanetLoginResponse

object UrjanetLoggedIn : UrjanetLoginResponse()

/** method holds the challenge and the requestId its answer is sent under. */
class UrjanetMFARequired(val method: UrjanetMFAResponse) : UrjanetLoginResponse()

object UrjanetMFAError : UrjanetLoginResponse()
