/*
 * Builds a new DocumentUploadController on each invoke. It brings together networking, lifecycle
 * disposables, step routing, resources, logging, schedulers and the owner's gateway.
 */
package app.di

import camera.upload.DocumentUploadController
import kotlin.jvm.functions.Function0

internal class DocumentFlowProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        // getConfig() must return non-null here, otherwise the !! operator throws a
        // NullPointerException before the controller is created.
        return DocumentUploadController(
            apiService = owner.apiServiceProvider.createApiService(),
            disposables = ServiceLocator.getLibraryLifecycleDisposable(owner),
            stepRouter = owner.stepRouter,
            resourceLoader = owner.resourceLoader,
            identificationUserDetailsService = owner.secureStorage.getConfig()!!,
            loggingHandler = owner.loggingUseCase,
            configStore = owner.configStore,
            gateway = owner.gateway
        )
    }
}
