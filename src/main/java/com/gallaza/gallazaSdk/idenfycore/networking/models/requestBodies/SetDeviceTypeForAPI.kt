/*
 * Request body reporting the device type together with the auth token.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class SetDeviceTypeForAPI(@field:Json(name = "authToken") var authToken: String? = null,
                          @field:Json(name = "deviceType") var deviceType: String? = null)
