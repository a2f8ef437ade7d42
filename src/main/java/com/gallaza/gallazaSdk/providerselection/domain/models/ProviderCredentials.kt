package com.gallaza.gallazaSdk.providerselection.domain.models

import androidx.annotation.Keep

/** The login-urjanet body: the user's login at the chosen provider. */
@Keep
data class ProviderCredentials(
    val authToken: String?,
    val username: String?,
    val password: String?,
    val providerId: String?,
)
