package app.di

import app.identification.IdentificationResultPresenter
import kotlin.jvm.functions.Function0

internal class FaceVerificationProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        // !! throws NullPointerException if secureStorage has no user details service. The other
        // nine arguments, including remoteSource and nfcResultMapper, are read from owner on each
        // invoke.
        return IdentificationResultPresenter(
            identificationUserDetailsService = owner.secureStorage.identificationUserDetailsService!!,
            apiService = owner.apiServiceProvider.apiService,
            stepRouter = owner.stepRouter,
            configStore = owner.configStore,
            disposables = ServiceLocator.getLibraryLifecycleDisposable(owner),
            sessionRepository = owner.sessionRepository,
            remoteSource = ServiceLocator.getRemoteSource(owner),
            prefsRepository = owner.prefsRepository,
            loggingHandler = owner.loggingUseCase,
            nfcResultMapper = ServiceLocator.getNfcResultMapper(owner)
        )
    }
}
