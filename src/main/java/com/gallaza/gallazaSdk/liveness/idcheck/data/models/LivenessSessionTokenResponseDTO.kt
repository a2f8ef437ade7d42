package com.gallaza.gallazaSdk.liveness.idcheck.data.models

import androidx.annotation.Keep

@Keep
class LivenessSessionTokenResponseDTO(
    val sessionToken: String? = null,
)
