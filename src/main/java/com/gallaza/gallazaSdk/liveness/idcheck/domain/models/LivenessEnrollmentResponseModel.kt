package com.gallaza.gallazaSdk.liveness.idcheck.domain.models

import androidx.annotation.Keep
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.ErrorMessage

/** The server's answer to a liveness enrollment. */
@Keep
data class LivenessEnrollmentResponseModel(
    val success: Boolean? = null,
    val wasProcessed: Boolean? = null,
    /** The failure in each language given, as photo validation sends it. */
    val errorMessage: ErrorMessage? = null,
    val canContinue: Boolean? = null,
    val canRetry: Boolean? = null,
    val errorIdentifier: String? = null,
    val scanResultBlob: String? = null,
)
