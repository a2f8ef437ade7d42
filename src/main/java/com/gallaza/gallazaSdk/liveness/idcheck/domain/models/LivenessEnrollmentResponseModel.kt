package com.gallaza.gallazaSdk.liveness.idcheck.domain.models

import androidx.annotation.Keep

/** The server's answer to a liveness enrollment. */
@Keep
data class LivenessEnrollmentResponseModel(
    val success: Boolean? = null,
    val wasProcessed: Boolean? = null,
    val errorMessage: String? = null,
    val canContinue: Boolean? = null,
    val canRetry: Boolean? = null,
    val errorIdentifier: String? = null,
    val scanResultBlob: String? = null,
)
