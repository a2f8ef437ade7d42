package com.gallaza.gallazaSdk.nfcreading.domain.models

/** Why the chip was not read, as nfc/failed receives it in rawValue. */
enum class NFCReadingFailedStatus(val rawValue: String) {
    InitFailed("INIT_FAILED"),
    ReadingFailed("READING_FAILED"),
    Timeout("TIMEOUT"),
}
