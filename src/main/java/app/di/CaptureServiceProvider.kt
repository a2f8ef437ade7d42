/*
 * Builds a new NfcDataSender on each invoke from the owner's API service, lifecycle disposables,
 * schedulers, error routing, session store, logger and photo store.
 */
package app.di

import app.nfc.NfcDataSender
import kotlin.jvm.functions.Function0

internal class CaptureServiceProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        // The disposables come from the library-lifecycle accessor, so subscriptions made by this
        // sender are tied to that container.
        return NfcDataSender(
            apiService = owner.apiServiceProvider.createApiService(),
            disposables = ServiceLocator.getLibraryLifecycleDisposable(owner),
            rxJavaUtils = owner.configStore,
            errorHandler = owner.stepRouter,
            sessionStore = owner.resourceLoader,
            logger = owner.loggingUseCase,
            uploadedPhotosStore = owner.errorReporter
        )
    }
}
