/*
 * Creates an NfcKeyValuesRepository on each invoke, backed by a newly requested API service, the
 * user-details store and the logger.
 */
package app.di

import app.nfc.NfcKeyValuesRepository
import kotlin.jvm.functions.Function0

internal class ReaderProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke() = NfcKeyValuesRepository(
        apiService = owner.apiServiceProvider.createApiService(),
        storeUserDetails = owner.storeUserDetails,
        loggingHandler = owner.loggingUseCase
    )
}
