/*
 * Builds a VerificationUseCase on each invoke. Its networking, routing, resources, logging and
 * schedulers come from the owner, along with the owner's feature toggles.
 */
package app.di

import app.verification.VerificationUseCase
import kotlin.jvm.functions.Function0

internal class EventDispatcherProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        // createApiService() is called on each invoke, so every use case gets whatever the owner's
        // API service provider returns at that moment.
        return VerificationUseCase(
            apiService = owner.apiServiceProvider.createApiService(),
            stepRouter = owner.stepRouter,
            resourceLoader = owner.resourceLoader,
            loggingHandler = owner.loggingUseCase,
            configStore = owner.configStore,
            featureToggles = owner.featureToggles
        )
    }
}
