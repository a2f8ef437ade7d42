package com.gallaza.gallazaSdk.nfcreading.domain.models

import androidx.annotation.Keep

@Keep
class NFCReadingFailedRequestModel(
    val token: String?,
    val status: String?,
)
