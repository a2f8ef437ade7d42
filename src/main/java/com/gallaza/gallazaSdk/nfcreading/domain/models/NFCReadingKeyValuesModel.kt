package com.gallaza.gallazaSdk.nfcreading.domain.models

/** The chip's access values; they stay null until the status is Finished. */
data class NFCReadingKeyValuesModel(
    val status: NFCKeyValuesResponseStatus,
    val documentNumber: String?,
    val dateOfExpiry: String?,
    val dateOfBirth: String?,
)
