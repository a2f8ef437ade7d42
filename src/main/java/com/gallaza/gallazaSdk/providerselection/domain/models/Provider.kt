/*
 * One provider a user can log in at; all three fields are nullable and default to null.
 */
package com.gallaza.gallazaSdk.providerselection.domain.models

import androidx.annotation.Keep

@Keep
data class Provider(
    val providerName: String? = null,
    val providerId: String? = null,
    val hasMultiFactorAuthentication: Boolean? = null,
)
