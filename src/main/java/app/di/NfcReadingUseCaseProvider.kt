/*
 * Forwards to providerNFCReadingUseCase() on the NFC provider obtained through
 * ServiceLocator.getNfcDIProvider(owner).
 */
package app.di

import kotlin.jvm.functions.Function0

internal class NfcReadingUseCaseProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        return ServiceLocator.getNfcDIProvider(owner).providerNFCReadingUseCase()
    }
}
