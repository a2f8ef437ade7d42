package com.gallaza.gallazaSdk.core.domain.models

import androidx.annotation.Keep
import zb.k_2

@Keep
class SdkVersionModel(
    @field:k_2(name = "authToken")
    var authToken: String,
    @field:k_2(name = "gallazaCoreSDKVersion")
    var gallazaCoreSDKVersion: String,
    @field:k_2(name = "gallazaLivenessSDKModuleVersion")
    var gallazaLivenessSDKModuleVersion: String,
    @field:k_2(name = "jalvoLiaSDKVersion")
    var jalvoLiaSDKVersion: String? = null
)
