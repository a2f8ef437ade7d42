/*
 * Request body carrying only the auth token.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class AuthTokenRequest(@field:Json(name = "authToken") var authToken: String? = null)
