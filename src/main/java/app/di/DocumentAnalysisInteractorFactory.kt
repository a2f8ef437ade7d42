package app.di

import app.gallaza.DocumentAnalysisInteractor

internal class DocumentAnalysisInteractorFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        // The config is passed as is and may be null. configStore serves as the dispatcher
        // provider, and the application is passed directly.
        return DocumentAnalysisInteractor(
            disposable = GallazaServiceLocator.getDisposable(owner),
            resolverHandler = GallazaServiceLocator.getGallazaWorkflow(owner),
            cryptoKeys = owner.cryptoKeys,
            resourceLoader = owner.resourceLoader,
            secureStorage = owner.secureStorage.getConfig(),
            loggingUseCase = owner.loggingUseCase,
            stepRouter = owner.stepRouter,
            dispatcherProvider = owner.configStore,
            application = owner.application,
        )
    }
}
