package com.gallaza.gallazaSdk.di

/**
 * Injector that injects provider that provides instances of use cases for nfc
 */
object NFCDIProviderInjector {

    /**
     * Mutable, so assigning a subclass here changes what getNFCDIProvider returns afterwards.
     */
    var nfcDIProvider: NFCDIProvider = NFCDIProvider()

    fun getNFCDIProvider(): NFCDIProvider { return nfcDIProvider }

}
