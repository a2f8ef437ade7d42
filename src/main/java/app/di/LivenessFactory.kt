package app.di

import identification2.StartSessionUseCase

internal class LivenessFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        // Throws NullPointerException if the user details config is unset. A new API service is
        // built on each invoke.
        return StartSessionUseCase(
            apiService = owner.apiServiceProvider.createApiService(),
            gallazaUserDetailsService = owner.secureStorage.getConfig()!!,
            gallazaIdentificationController = owner.stepRouter,
            flowController = owner.resourceLoader,
            loggingUseCase = owner.loggingUseCase,
            manageDocumentUseCase = GallazaServiceLocator.getManageDocumentUseCase(owner),
            dispatcherProvider = owner.configStore,
        )
    }
}
