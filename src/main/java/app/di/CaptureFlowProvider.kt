/*
 * Assembles a new UrjanetLoginManager on each invoke from services held by the owner. It also
 * calls createApiService() again on every invoke.
 */
package app.di

import app.identification3.UrjanetLoginManager
import kotlin.jvm.functions.Function0

internal class CaptureFlowProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        // Two arguments come from static ServiceLocator accessors that take the owner, not from
        // its properties. Parameter and source names differ, for example configStore feeds
        // rxJavaUtils and errorReporter feeds uploadedPhotosStore.
        return UrjanetLoginManager(
            apiService = owner.apiServiceProvider.createApiService(),
            rxJavaUtils = owner.configStore,
            compositeDisposable = ServiceLocator.getRxJavaUtils(owner),
            handleErrorUseCase = owner.stepRouter,
            storeIdentificationSessionData = owner.resourceLoader,
            loggingUseCase = owner.loggingUseCase,
            userDetailsStore = owner.storeUserDetails,
            routingSlice = ServiceLocator.getRouting(owner),
            uploadedPhotosStore = owner.errorReporter
        )
    }
}
