/*
 * Creates a ProviderListDataSource on each invoke that needs only a newly requested API service
 * and the owner's logger.
 */
package app.di

import app.identification3.ProviderListDataSource
import kotlin.jvm.functions.Function0

internal class ScreenControllerProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        return ProviderListDataSource(
            apiService = owner.apiServiceProvider.createApiService(),
            gallazaInternalLoggingHandlerUseCase = owner.loggingUseCase
        )
    }
}
