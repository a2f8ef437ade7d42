/*
 * Builds a LivenessSessionProcessor using compositeDisposableService rather than an accessor-based
 * disposable. The config is passed without the non-null assertion that several other factories
 * apply, so it may be null.
 */
package app.di

import liveness.LivenessSessionProcessor

internal class ServicesBundleFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        return LivenessSessionProcessor(
            loggingUseCase = owner.loggingUseCase,
            compositeDisposable = owner.compositeDisposableService,
            identificationUserDetailsService = owner.secureStorage.getConfig(),
            rxJavaUtils = owner.configStore,
            handleErrorUseCase = owner.stepRouter,
        )
    }
}
