package com.gallaza.gallazaSdk.identificationresults.domain.models

import androidx.annotation.Keep
import zb.k_2

@Keep
internal class StartProcessingResponseModel(
    @field:k_2(name = "skipWaitingForResults")
    var skipWaitingForResults: Boolean = false
)
