package com.gallaza.gallazaSdk.di

import com.gallaza.gallazaSdk.nfcreading.domain.usecases.NFCReadingUseCase

/**
 * Provider of all NFC related use cases
 */
open class NFCDIProvider {

    /**
     * Provide with singleton instances of all required use cases for NFC
     */
    open val nfcReadingUseCase: NFCReadingUseCase = NFCReadingUseCase()

    /**
     * Returns the property, so a subclass overriding nfcReadingUseCase changes this result too.
     */
    open fun providerNFCReadingUseCase(): NFCReadingUseCase { return nfcReadingUseCase }
}
