package com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where the server stands with an identification: its processing and identification status,
 * the steps to take again, whether the NFC reading failed or may be retried, and its message;
 * also the attempts left, whether a person will review it, and the provider-login status.
 * whether the document's MRZ was found and the utility-provider login status.
 */
@Parcelize
data class AuthenticationResultResponseInternal(
    val identificationStatus: String? = null,
    val processingStatus: String? = null,
    val retakeSteps: RetakeSteps = RetakeSteps(),
    val nfcFailed: Boolean = false,
    val nfcRetry: Boolean = false,
    val errorMessage: ErrorMessage? = null,
    val manualReviewed: Boolean = false,
    val manualApproved: Boolean? = null,
    val attemptsLeft: String? = null,
    val willBeManuallyReviewed: Boolean = false,
    val mrzFound: Boolean? = null,
    val urjanetStatus: String? = null,
) : Parcelable
