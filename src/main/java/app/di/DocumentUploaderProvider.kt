/*
 * Creates an NfcResultRepository on each invoke from the API service, the user-details store and
 * the logger.
 */
package app.di

import app.nfc.results.NfcResultRepository
import kotlin.jvm.functions.Function0

internal class DocumentUploaderProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        // The arguments are positional, so their order must match the constructor's parameter
        // order.
        return NfcResultRepository(owner.apiServiceProvider.createApiService(), owner.storeUserDetails, owner.loggingUseCase)
    }
}
