package com.gallaza.gallazaSdk.nfcreading.domain.models

/** The nfc/init status; rawValue is the text the server sends. */
enum class NFCKeyValuesResponseStatus(val rawValue: String) {
    Processing("PROCESSING"),
    Finished("FINISHED"),
    CannotAnalise("CANNOT_ANALISE"),
}
