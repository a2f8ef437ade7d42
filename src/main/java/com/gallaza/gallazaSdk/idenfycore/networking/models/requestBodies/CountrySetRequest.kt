package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import androidx.annotation.Keep
import zb.JsonField

/**
 * Both fields are non-null, unlike the other request bodies here.
 */
@Keep
class CountrySetRequest(@field:JsonField(name = "country") var country: String,
                        @field:JsonField(name = "authToken") var authToken: String)
