package app.di

import app.gallaza.DocumentAnalysisRepository

internal class DocumentAnalysisRepositoryFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        // The workflow comes from the locator's static accessor, and configStore is passed as the
        // dispatcher provider.
        return DocumentAnalysisRepository(
            storeIdentificationSessionData = owner.storeUserDetails,
            cryptoKeys = owner.cryptoKeys,
            resolverHandler = GallazaServiceLocator.getGallazaWorkflow(owner),
            routeGuard = owner.routeGuard,
            loggingUseCase = owner.loggingUseCase,
            dispatcherProvider = owner.configStore,
        )
    }
}
