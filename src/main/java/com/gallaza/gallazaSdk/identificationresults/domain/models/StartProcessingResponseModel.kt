/*
 * Reads the JSON key skipWaitingForResults into a mutable flag. @Keep stops code shrinking from
 * removing or renaming the class.
 */
package com.gallaza.gallazaSdk.identificationresults.domain.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class StartProcessingResponseModel(
    @field:Json(name = "skipWaitingForResults")
    var skipWaitingForResults: Boolean = false
)
