/*
 * Builds a CountrySetController on each invoke. It uses networking, error routing, session
 * storage, logging and schedulers, and the owner's feature toggles are supplied as the endpoint
 * timer manager.
 */
package app.di

import gallaza.countries.CountrySetController
import kotlin.jvm.functions.Function0

internal class UploadClientProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke() = CountrySetController(
        apiService = owner.apiServiceProvider.createApiService(),
        errorUseCase = owner.stepRouter,
        storeIdentificationSessionData = owner.resourceLoader,
        internalLoggingHandler = owner.loggingUseCase,
        rxJavaUtils = owner.configStore,
        endpointTimerManager = owner.featureToggles
    )
}
