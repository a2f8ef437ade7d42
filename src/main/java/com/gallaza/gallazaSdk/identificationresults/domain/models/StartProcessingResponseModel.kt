package com.gallaza.gallazaSdk.identificationresults.domain.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
internal class StartProcessingResponseModel(
    @field:Json(name = "skipWaitingForResults")
    var skipWaitingForResults: Boolean = false
)
