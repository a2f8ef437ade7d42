/*
 * Builds a SmartEnginesBundleLoader from the application context, the controller's settings, a
 * newly requested API client and the container from getDisposable.
 */
package app.di

import app.gallaza.flow2.SmartEnginesBundleLoader

internal class SmartEnginesBundleLoaderFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        // Errors from this loader go to owner.navigator, while every other factory here that takes
        // an error handler passes stepRouter.
        return SmartEnginesBundleLoader(
            compositeDisposable = GallazaServiceLocator.getDisposable(owner),
            context = owner.application.getApplicationContext(),
            rxJavaUtils = owner.configStore,
            gallazaSettings = GallazaServiceLocator.getGallazaController(owner).settings,
            loggingUseCase = owner.loggingUseCase,
            gallazaErrorUiUseCase = owner.navigator,
            apiService = owner.apiServiceProvider.createApiService(),
        )
    }
}
