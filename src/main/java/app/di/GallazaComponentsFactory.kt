/*
 * Assembles GallazaComponents from a new API client, the controller's settings, the face capture
 * component, and the owner's user details and logging.
 */
package app.di

import app.di2.GallazaComponents

internal class GallazaComponentsFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        // The components receive both an APIService created here and the ApiServiceProvider
        // itself, so they get one ready client plus the means to create more.
        return GallazaComponents(
            apiService = owner.apiServiceProvider.createApiService(),
            gallazaSettings = GallazaServiceLocator.getGallazaController(owner).settings,
            prepareZipFromZoomIDUseCase = GallazaServiceLocator.getFaceCapture(owner),
            storeUserDetailsDetails = owner.storeUserDetails,
            gallazaInternalLoggingHandlerUseCase = owner.loggingUseCase,
            apiServiceProvider = owner.apiServiceProvider,
        )
    }
}
