/*
 * Builds a new IdentificationResultPresenter on each invoke. It draws on the owner's session
 * config, networking, error routing, schedulers, redirect handling, response storage and logging.
 */
package app.di

import app.identification.IdentificationResultPresenter
import kotlin.jvm.functions.Function0

internal class FaceVerificationProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        // The session config must be non-null or !! throws. The lifecycle disposables, redirection
        // handler and error store come from static ServiceLocator accessors, and the other
        // dependencies are read directly from owner properties.
        return IdentificationResultPresenter(
            session = owner.secureStorage.getConfig()!!,
            apiService = owner.apiServiceProvider.createApiService(),
            errorHandler = owner.stepRouter,
            schedulers = owner.configStore,
            lifecycleDisposable = ServiceLocator.getLibraryLifecycleDisposable(owner),
            redirectUseCase = owner.sessionRepository,
            redirectionHandler = ServiceLocator.getRemoteSource(owner),
            responseStore = owner.prefsRepository,
            loggingHandler = owner.loggingUseCase,
            errorStore = ServiceLocator.getNfcResultMapper(owner)
        )
    }
}
