package app.di

import app.flow2.IdentificationSessionPresenter
import gallaza.mappers.RetakeStepMapper

internal class IdentificationSessionPresenterFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        // Three separate disposable holders are passed, each from its own locator accessor. A new
        // RetakeStepMapper is built on each invoke, and both schedulers and the matcher come from
        // fraudChecker.
        return IdentificationSessionPresenter(
            libraryLifecycleDisposable = GallazaServiceLocator.getLibraryLifecycleDisposable(owner),
            lifecycleAwareCompositeDisposable = GallazaServiceLocator.lifecycleAwareCompositeDisposable(owner),
            disposable = GallazaServiceLocator.getDisposable(owner),
            userDetailsService = owner.secureStorage.getConfig(),
            errorStore = owner.errorReporter,
            faceProcessor = GallazaServiceLocator.getFaceProcessor(owner),
            sessionManager = owner.sessionManager,
            stepRetakeReasonMapper = RetakeStepMapper(),
            navigator = owner.stepRouter,
            dispatcherProvider = owner.configStore,
            schedulers = owner.fraudChecker.schedulers,
            selfieCaptureMatcher = owner.fraudChecker.selfieCaptureMatcher,
        )
    }
}
