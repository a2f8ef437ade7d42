package app.di

import app.identification3.UrjanetLoginManager
import kotlin.jvm.functions.Function0

internal class CaptureFlowProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        // All nine dependencies are read at call time. routing and rxJavaUtils come through static
        // ServiceLocator getters rather than owner properties.
        return UrjanetLoginManager(
            apiService = owner.apiServiceProvider.apiService,
            configStore = owner.configStore,
            rxJavaUtils = ServiceLocator.getRxJavaUtils(owner),
            stepRouter = owner.stepRouter,
            resourceLoader = owner.resourceLoader,
            loggingHandler = owner.loggingUseCase,
            identificationUserDetailsService = owner.storeUserDetails,
            routing = ServiceLocator.getRouting(owner),
            errorReporter = owner.errorReporter
        )
    }
}
