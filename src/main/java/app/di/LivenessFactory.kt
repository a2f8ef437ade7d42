/*
 * Builds a StartSessionUseCase from a new API client, the session data store, error routing,
 * logging, scheduling helpers, and the manage-document use case in the SDK-info role.
 */
package app.di

import identification2.StartSessionUseCase

internal class LivenessFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        // Because of getConfig()!!, construction fails with NullPointerException until the
        // user-details config exists.
        return StartSessionUseCase(
            apiService = owner.apiServiceProvider.createApiService(),
            identificationUserDetailsService = owner.secureStorage.getConfig()!!,
            gallazaErrorUseCase = owner.stepRouter,
            storeIdentificationSessionData = owner.resourceLoader,
            gallazaInternalLoggingHandlerUseCase = owner.loggingUseCase,
            setSdkInfoUseCase = GallazaServiceLocator.getManageDocumentUseCase(owner),
            rxJavaUtils = owner.configStore,
        )
    }
}
