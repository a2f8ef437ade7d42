package com.gallaza.gallazaSdk.providerselection.domain.models

/** The outcome of a provider login: logged in, or an MFA challenge to answer. */
sealed class UrjanetLoginResponse

object UrjanetLoggedIn : UrjanetLoginResponse()

/** method holds the challenge and the requestId its answer is sent under. */
class UrjanetMFARequired(val method: UrjanetMFAResponse) : UrjanetLoginResponse()
