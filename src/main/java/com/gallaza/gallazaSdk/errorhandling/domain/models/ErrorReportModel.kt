package com.gallaza.gallazaSdk.errorhandling.domain.models

import androidx.annotation.Keep
import json.JsonField

@Keep
class ErrorReportModel(
    @JsonField(name = "authToken")
    var authToken: String? = null,
    @JsonField(name = "logs")
    var logs: Map<String, String>? = null
)
