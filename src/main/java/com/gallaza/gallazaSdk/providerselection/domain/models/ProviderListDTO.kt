/*
 * Holds the list of Provider entries, and that list may itself be null.
 */
package com.gallaza.gallazaSdk.providerselection.domain.models

import androidx.annotation.Keep

@Keep
class ProviderListDTO(
    val providers: List<Provider>? = null,
)
