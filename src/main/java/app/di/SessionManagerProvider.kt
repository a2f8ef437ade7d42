package app.di

import app.identification3.MfaSubmissionImpl
import kotlin.jvm.functions.Function0

/**
 * Creates an MfaSubmissionImpl on each invoke. Its subscriptions go into the library-lifecycle
 * disposables and its errors go to the owner's step router.
 */
internal class SessionManagerProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke() = MfaSubmissionImpl(
        gallazaInternalLoggingHandlerUseCase = owner.loggingUseCase,
        apiService = owner.apiServiceProvider.createApiService(),
        compositeDisposable = ServiceLocator.getLibraryLifecycleDisposable(owner),
        handleErrorUseCase = owner.stepRouter,
        rxJavaUtils = owner.configStore
    )
}
