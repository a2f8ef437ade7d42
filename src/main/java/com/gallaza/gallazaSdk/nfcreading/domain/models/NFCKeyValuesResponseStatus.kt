package com.gallaza.gallazaSdk.nfcreading.domain.models

/** The nfc/init status; rawValue is the string the API sends. */
enum class NFCKeyValuesResponseStatus(val rawValue: String) {
    Processing("PROCESSING"),
    Finished("FINISHED"),
    CannotAnalise("CANNOT_ANALISE"),
}
