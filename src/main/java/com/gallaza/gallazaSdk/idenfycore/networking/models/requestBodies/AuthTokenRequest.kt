package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import androidx.annotation.Keep
import zb.JsonField

/**
 * The null default lets this be built without arguments.
 */
@Keep
class AuthTokenRequest(@field:JsonField(name = "authToken") var authToken: String? = null)
