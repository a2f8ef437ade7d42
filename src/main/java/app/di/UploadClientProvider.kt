package app.di

import gallaza.countries.CountrySetController
import kotlin.jvm.functions.Function0

internal class UploadClientProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    /**
     * Takes the same six owner dependencies as VerificationUseCase. Each invoke yields a new
     * CountrySetController.
     */
    override fun invoke() = CountrySetController(
        apiService = owner.apiServiceProvider.apiService,
        stepRouter = owner.stepRouter,
        resourceLoader = owner.resourceLoader,
        loggingHandler = owner.loggingUseCase,
        configStore = owner.configStore,
        featureToggles = owner.featureToggles
    )
}
