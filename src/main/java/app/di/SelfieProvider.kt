package app.di

import app.nfc.NfcReadingFailureReporter
import kotlin.jvm.functions.Function0

internal class SelfieProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        // Wired the same way as NfcDataSender, including the library lifecycle bag for
        // disposables. Returns a new NfcReadingFailureReporter per call.
        return NfcReadingFailureReporter(
            apiService = owner.apiServiceProvider.apiService,
            disposables = ServiceLocator.getLibraryLifecycleDisposable(owner),
            configStore = owner.configStore,
            stepRouter = owner.stepRouter,
            resourceLoader = owner.resourceLoader,
            loggingHandler = owner.loggingUseCase,
            errorReporter = owner.errorReporter
        )
    }
}
