package com.gallaza.gallazaSdk.nfcreading.domain.models

/** What the NFC screen shows: waiting for the chip's key, reading, and how the reading ended. */
enum class NFCReadingStatus {
    LoadingForKey,
    KeyHasBeenReceived,
    KeyCouldNotBeReceived,
    NFCReadingStarted,
    NFCReadingFinished,
    NFCReadingError,
    NFCReadingMissMatch,
}
