/*
 * Request body for a background upload, serialized by Moshi into JSON with authToken, step and
 * videoZip keys.
 */
package com.gallaza.gallazaSdk.backgrounduploading.domain.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * Keep stops code shrinking from removing or renaming this class, which Moshi reads by reflection.
 */
@Keep
class BackgroundPhotosRequestModel(
    @field:Json(name = "authToken")
    var authToken: String,
    @field:Json(name = "step")
    var step: String,
    @field:Json(name = "videoZip")
    var videoZip: String
)
