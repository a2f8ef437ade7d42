/*
 * Holds a nullable country code that Moshi reads from the JSON "code" field.
 */
package com.gallaza.gallazaSdk.core.domain.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class CountryDTO(
    @field:Json(name = "code") var code: String? = null
)
