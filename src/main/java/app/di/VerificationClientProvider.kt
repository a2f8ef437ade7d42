/*
 * Builds a LivenessEnrollmentHandler on each invoke from the owner's session, photo-state, error,
 * lifecycle, scheduler and logging services.
 */
package app.di

import com.gallaza.gallazaSdk.networking.domain.utils.factories.RetrofitFactoryKotlinOptional
import kotlin.jvm.functions.Function0
import liveness.LivenessEnrollmentHandler

internal class VerificationClientProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    /**
     * The API service is built by RetrofitFactoryKotlinOptional.makeRetrofitService from the
     * controller's settings, not through owner.apiServiceProvider. As a result, this handler's
     * networking follows those settings rather than the shared provider.
     */
    override fun invoke() = LivenessEnrollmentHandler(
        storeIdentificationSessionData = owner.resourceLoader,
        storeUploadedPhotosStateUseCase = owner.errorReporter,
        handleErrorUseCase = owner.stepRouter,
        libraryLifecycleCompositeDisposable = ServiceLocator.getLibraryLifecycleDisposable(owner),
        rxJavaUtils = owner.configStore,
        gallazaInternalLoggingHandlerUseCase = owner.loggingUseCase,
        apiService = RetrofitFactoryKotlinOptional.makeRetrofitService(
            gallazaSettings = ServiceLocator.getController(owner).settings
        )
    )
}
