/*
 * Builds a PdfUploadUseCaseImpl on each invoke from networking, schedulers, session storage,
 * logging and error routing.
 */
package app.di

import app.gallaza.steps.PdfUploadUseCaseImpl
import kotlin.jvm.functions.Function0

internal class RemoteSourceProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        // The compositeDisposable comes from ServiceLocator.getRxJavaUtils(owner), not from the
        // library-lifecycle accessor that several sibling providers use.
        return PdfUploadUseCaseImpl(
            apiService = owner.apiServiceProvider.createApiService(),
            rxJavaUtils = owner.configStore,
            compositeDisposable = ServiceLocator.getRxJavaUtils(owner),
            storeSessionData = owner.resourceLoader,
            loggingHandler = owner.loggingUseCase,
            handleErrorUseCase = owner.stepRouter
        )
    }
}
