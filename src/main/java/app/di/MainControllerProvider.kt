/*
 * Assembles the IdentificationController on each invoke. It reads settings from the controller
 * returned by ServiceLocator.getController(owner) and wires error, redirect, reporting,
 * cancellation and logging collaborators.
 */
package app.di

import app.callbacks.EmptyErrorCallback
import app.identification2.IdentificationController
import kotlin.jvm.functions.Function0

internal class MainControllerProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    /**
     * A new EmptyErrorCallback is created for each controller as its throwableMapper. The status
     * updater is read one level deeper, from owner.fraudChecker.autoIdentificationUpdater, and
     * tokenProvider serves as the cancellation use case.
     */
    override fun invoke() = IdentificationController(
        settings = ServiceLocator.getController(owner).settings,
        libraryLifecycleDisposable = ServiceLocator.getLibraryLifecycleDisposable(owner),
        errorStore = ServiceLocator.getNfcResultMapper(owner),
        redirectUseCase = owner.sessionRepository,
        rxJavaUtils = owner.configStore,
        redirectionHandleUseCase = ServiceLocator.getRemoteSource(owner),
        updateStatusOnErrorUseCase = owner.fraudChecker.autoIdentificationUpdater,
        reportErrorUseCase = ServiceLocator.getFlowController(owner),
        throwableMapper = EmptyErrorCallback(),
        loggingUseCase = owner.loggingUseCase,
        cancelIdentificationUseCase = owner.tokenProvider
    )
}
