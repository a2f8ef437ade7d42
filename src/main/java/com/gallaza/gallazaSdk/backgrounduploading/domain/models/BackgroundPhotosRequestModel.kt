package com.gallaza.gallazaSdk.backgrounduploading.domain.models

import androidx.annotation.Keep
import json.JsonName

/**
 * Keep stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
class BackgroundPhotosRequestModel(
    @field:JsonName(name = "authToken")
    var authToken: String,
    @field:JsonName(name = "step")
    var step: String,
    @field:JsonName(name = "videoZip")
    var videoZip: String
)
