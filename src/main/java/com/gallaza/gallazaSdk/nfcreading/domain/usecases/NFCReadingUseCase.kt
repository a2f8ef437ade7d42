package com.gallaza.gallazaSdk.nfcreading.domain.usecases

import android.nfc.tech.IsoDep
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingKeyValuesModel
import com.gallaza.gallazaSdk.nfcreading.ui.uiviewmodel.NFCReadingResult

/**
 * Reads the document's chip. The chip reader comes with the NFC module, which hands a subclass in
 * through NFCDIProviderInjector; this base class has none and answers NFCReadingNotImplemented.
 */
open class NFCReadingUseCase {

    /** Readings tried so far on this screen; the NFC screen sets it back to 0 when it opens. */
    protected var retries: Int = 0

    fun setRetryCount(retryCount: Int) {
        retries = retryCount
    }

    open suspend fun read(isoDep: IsoDep, readingValues: NFCReadingKeyValuesModel): NFCReadingResult =
        NFCReadingResult.NFCReadingNotImplemented
}
