/*
 * Builds a DocumentAnalysisRepository from six owner members, each read when invoke runs.
 */
package app.di

import app.gallaza.DocumentAnalysisRepository

internal class DocumentAnalysisRepositoryFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        // The named arguments map locator members to constructor roles, so routeGuard fills
        // observeCreateRequestUseCase and cryptoKeys fills documentAnalyzationStore.
        return DocumentAnalysisRepository(
            userDetailsStore = owner.storeUserDetails,
            documentAnalyzationStore = owner.cryptoKeys,
            documentInformationUseCase = GallazaServiceLocator.getGallazaWorkflow(owner),
            observeCreateRequestUseCase = owner.routeGuard,
            loggingHandler = owner.loggingUseCase,
            rxJavaUtils = owner.configStore,
        )
    }
}
