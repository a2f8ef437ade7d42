package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import androidx.annotation.Keep
import zb.JsonField

/**
 * Both fields are mutable and stay null until assigned.
 */
@Keep
class SetDeviceTypeForAPI(@field:JsonField(name = "authToken") var authToken: String? = null,
                          @field:JsonField(name = "deviceType") var deviceType: String? = null)
