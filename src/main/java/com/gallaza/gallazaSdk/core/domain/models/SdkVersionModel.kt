/*
 * Carries an auth token and SDK version strings that Moshi maps from JSON; only jalvoLiaSDKVersion
 * is nullable and defaults to null.
 */
package com.gallaza.gallazaSdk.core.domain.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class SdkVersionModel(
    @field:Json(name = "authToken")
    var authToken: String,
    @field:Json(name = "gallazaCoreSDKVersion")
    var gallazaCoreSDKVersion: String,
    @field:Json(name = "gallazaLivenessSDKModuleVersion")
    var gallazaLivenessSDKModuleVersion: String,
    @field:Json(name = "jalvoLiaSDKVersion")
    var jalvoLiaSDKVersion: String? = null
)
