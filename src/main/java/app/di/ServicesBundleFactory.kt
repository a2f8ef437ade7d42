package app.di

import liveness.LivenessSessionProcessor

internal class ServicesBundleFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    /**
     * The config goes in without a non-null assertion, so this factory does not throw when it is
     * unset.
     */
    override fun invoke(): Any {
        return LivenessSessionProcessor(
            loggingUseCase = owner.loggingUseCase,
            compositeDisposableService = owner.compositeDisposableService,
            idUserDetailsService = owner.secureStorage.getConfig(),
            dispatcherProvider = owner.configStore,
            gallazaIdentificationController = owner.stepRouter,
        )
    }
}
