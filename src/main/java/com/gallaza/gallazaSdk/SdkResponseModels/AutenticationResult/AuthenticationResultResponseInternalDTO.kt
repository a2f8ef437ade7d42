package com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult

import androidx.annotation.Keep

/** The identification/get/result answer as the server sends it; absent keys stay null. */
@Keep
class AuthenticationResultResponseInternalDTO(
    val processingStatus: String? = null,
    val identificationStatus: String? = null,
    val attemptsLeft: Int? = null,
    val retakeSteps: RetakeSteps? = null,
    val nfcFailed: Boolean? = null,
    val nfcRetry: Boolean? = null,
    val manualReviewed: Boolean? = null,
    val manualApproved: Boolean? = null,
    val willBeManuallyReviewed: Boolean? = null,
    val errorMessage: ErrorMessage? = null,
    val mrzFound: Boolean? = null,
    val urjanetStatus: String? = null,
)
