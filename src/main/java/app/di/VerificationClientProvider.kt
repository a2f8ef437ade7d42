package app.di

import com.gallaza.gallazaSdk.networking.domain.utils.factories.RetrofitFactoryKotlinOptional
import kotlin.jvm.functions.Function0
import liveness.LivenessEnrollmentHandler

internal class VerificationClientProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    /**
     * Each invoke also builds a separate Retrofit service through makeRetrofitService from the
     * controller's settings, instead of using owner.apiServiceProvider.
     */
    override fun invoke() = LivenessEnrollmentHandler(
        flowController = owner.resourceLoader,
        errorReporter = owner.errorReporter,
        stepRouter = owner.stepRouter,
        disposables = ServiceLocator.getLibraryLifecycleDisposable(owner),
        configStore = owner.configStore,
        loggingHandler = owner.loggingUseCase,
        retrofitService = RetrofitFactoryKotlinOptional.makeRetrofitService(
            settings = ServiceLocator.getController(owner).settings
        )
    )
}
