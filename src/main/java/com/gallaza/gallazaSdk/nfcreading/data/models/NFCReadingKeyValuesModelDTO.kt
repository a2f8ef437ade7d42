package com.gallaza.gallazaSdk.nfcreading.data.models

import androidx.annotation.Keep

/** The nfc/init answer: status, and the chip's access values once the status is finished. */
@Keep
class NFCReadingKeyValuesModelDTO(
    val status: String? = null,
    val keyValues: Map<String, String>? = null,
)
