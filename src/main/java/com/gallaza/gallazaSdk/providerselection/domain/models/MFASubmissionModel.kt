package com.gallaza.gallazaSdk.providerselection.domain.models

import androidx.annotation.Keep

/** The submit-urjanet-mfa body: the answer to the MFA challenge under requestId. */
@Keep
class MFASubmissionModel(
    val authToken: String?,
    val code: String?,
    val answer: String?,
    val requestId: String?,
)
