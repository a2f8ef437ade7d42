package com.gallaza.gallazaSdk.providerselection.domain.models

/** Outcome of a provider (Urjanet) login: logged in, a further MFA challenge, or a failure. */
sealed class UrjanetLoginResponse

object UrjanetLoggedIn : UrjanetLoginResponse()

/** The provider asks for another factor; method holds the challenge and its request id. */
class UrjanetMFARequired(val method: UrjanetMFAResponse) : UrjanetLoginResponse()

object UrjanetMFAError : UrjanetLoginResponse()
