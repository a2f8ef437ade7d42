package app.di

import app.callbacks.EmptyErrorCallback
import app.identification2.IdentificationController
import kotlin.jvm.functions.Function0

/**
 * Assembles IdentificationController from the owner's services. errorCallback is always a new
 * EmptyErrorCallback, not supplied by owner, and documentProcessor comes from
 * fraudChecker.autoIdentificationUpdater.
 */
internal class MainControllerProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke() = IdentificationController(
        settings = ServiceLocator.getController(owner).settings,
        disposables = ServiceLocator.getLibraryLifecycleDisposable(owner),
        nfcResultMapper = ServiceLocator.getNfcResultMapper(owner),
        sessionRepository = owner.sessionRepository,
        configStore = owner.configStore,
        remoteSource = ServiceLocator.getRemoteSource(owner),
        documentProcessor = owner.fraudChecker.autoIdentificationUpdater,
        screenController = ServiceLocator.getFlowController(owner),
        errorCallback = EmptyErrorCallback(),
        loggingHandler = owner.loggingUseCase,
        tokenStore = owner.tokenProvider
    )
}
