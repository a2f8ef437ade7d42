/*
 * Assembles an IdentificationSessionPresenter from twelve dependencies: three separate disposable
 * containers, the session config, the upload-state and processing use cases, error routing,
 * scheduling helpers and two fraudChecker members.
 */
package app.di

import app.flow2.IdentificationSessionPresenter
import gallaza.mappers.RetakeStepMapper

internal class IdentificationSessionPresenterFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        // The three disposables come from three different locator accessors (library lifecycle,
        // lifecycle-aware and session), so the presenter gets each container separately. session
        // may be null because getConfig() is not asserted here. RetakeStepMapper is referenced by
        // name rather than constructed.
        return IdentificationSessionPresenter(
            libraryLifecycleCompositeDisposable = GallazaServiceLocator.getLibraryLifecycleDisposable(owner),
            lifecycleAwareCompositeDisposable = GallazaServiceLocator.lifecycleAwareCompositeDisposable(owner),
            identificationSessionDisposable = GallazaServiceLocator.getDisposable(owner),
            session = owner.secureStorage.getConfig(),
            storeUploadedPhotosStateUseCase = owner.errorReporter,
            startProcessingIdentificationAPIUseCase = GallazaServiceLocator.getFaceProcessor(owner),
            checkingIdentificationResultsUseCase = owner.sessionManager,
            identificationResultsManager = RetakeStepMapper,
            handleErrorUseCase = owner.stepRouter,
            rxJavaUtils = owner.configStore,
            callbacksHandlingUseCase = owner.fraudChecker.schedulers,
            updateIdentificationStatusAutoAfterResultsUseCase = owner.fraudChecker.selfieCaptureMatcher,
        )
    }
}
