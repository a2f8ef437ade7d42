/*
 * Request body pairing a country with the auth token; both are required, non-null and have no
 * defaults.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class CountrySetRequest(@field:Json(name = "country") var country: String,
                        @field:Json(name = "authToken") var authToken: String)
