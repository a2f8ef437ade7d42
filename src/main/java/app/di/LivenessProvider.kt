package app.di

import app.identification.RedirectUrlProvider
import kotlin.jvm.functions.Function0

/**
 * Creates a RedirectUrlProvider on each invoke from the API service, schedulers and logger. Its
 * request bodies come from ServiceLocator.getDocumentProcessor(owner).
 */
internal class LivenessProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        // configStore is passed as rxJavaUtils, following the same mapping used by other providers
        // in this package.
        return RedirectUrlProvider(
            apiService = owner.apiServiceProvider.createApiService(),
            rxJavaUtils = owner.configStore,
            internalLoggingHandlerUseCase = owner.loggingUseCase,
            getNetworkingRequestBodies = ServiceLocator.getDocumentProcessor(owner)
        )
    }
}
