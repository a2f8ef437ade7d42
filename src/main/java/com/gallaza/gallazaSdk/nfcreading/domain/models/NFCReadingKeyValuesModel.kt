package com.gallaza.gallazaSdk.nfcreading.domain.models

/** The chip's access values (from the document's MRZ) once nfc/init has finished. */
class NFCReadingKeyValuesModel(
    val status: NFCKeyValuesResponseStatus,
    val documentNumber: String?,
    val dateOfExpiry: String?,
    val dateOfBirth: String?,
)
