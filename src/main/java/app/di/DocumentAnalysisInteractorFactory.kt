/*
 * Assembles a DocumentAnalysisInteractor from nine dependencies and reads each one from the owner
 * at the moment invoke runs.
 */
package app.di

import app.gallaza.DocumentAnalysisInteractor

internal class DocumentAnalysisInteractorFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        // The arguments are named because many locator members do not match the roles they fill,
        // for example cryptoKeys as documentAnalyzationStore and configStore as rxJavaUtils.
        // getConfig() is passed without a non-null assertion, so a config that is still null
        // reaches the interactor unchecked.
        return DocumentAnalysisInteractor(
            compositeDisposable = GallazaServiceLocator.getDisposable(owner),
            documentInformationUseCase = GallazaServiceLocator.getGallazaWorkflow(owner),
            documentAnalyzationStore = owner.cryptoKeys,
            identificationSessionStore = owner.resourceLoader,
            userDetailsService = owner.secureStorage.getConfig(),
            loggingHandler = owner.loggingUseCase,
            errorHandler = owner.stepRouter,
            rxJavaUtils = owner.configStore,
            context = owner.application,
        )
    }
}
