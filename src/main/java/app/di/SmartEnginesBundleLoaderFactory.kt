package app.di

import app.gallaza.flow2.SmartEnginesBundleLoader

internal class SmartEnginesBundleLoaderFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        // Passes the application context, not an activity. Settings are read from the controller,
        // and a new API service is built on each invoke.
        return SmartEnginesBundleLoader(
            disposable = GallazaServiceLocator.getDisposable(owner),
            applicationContext = owner.application.getApplicationContext(),
            dispatcherProvider = owner.configStore,
            gallazaSettings = GallazaServiceLocator.getGallazaController(owner).getSettings(),
            loggingUseCase = owner.loggingUseCase,
            navigator = owner.navigator,
            apiService = owner.apiServiceProvider.createApiService(),
        )
    }
}
