/*
 * Builds a NfcReadingFailureReporter on each invoke. It uses exactly the same seven owner-sourced
 * dependencies, in the same roles, as NfcDataSender in CaptureServiceProvider.
 */
package app.di

import app.nfc.NfcReadingFailureReporter
import kotlin.jvm.functions.Function0

internal class SelfieProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        return NfcReadingFailureReporter(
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
