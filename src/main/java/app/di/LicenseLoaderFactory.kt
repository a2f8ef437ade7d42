/*
 * Builds a LicenseLoader with a newly requested API client. Its subscriptions go to the container
 * returned by getLibraryLifecycleDisposable, and its errors go to stepRouter.
 */
package app.di

import liveness.LicenseLoader

internal class LicenseLoaderFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        return LicenseLoader(
            internalLoggingHandlerUseCase = owner.loggingUseCase,
            apiService = owner.apiServiceProvider.createApiService(),
            libraryLifecycleCompositeDisposable = GallazaServiceLocator.getLibraryLifecycleDisposable(owner),
            handleErrorUseCase = owner.stepRouter,
            rxJavaUtils = owner.configStore,
        )
    }
}
