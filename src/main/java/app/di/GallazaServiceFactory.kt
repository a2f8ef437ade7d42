package app.di

import app.gallaza.steps.SetSdkVersionCall
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController

internal class GallazaServiceFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        // Settings come from the GallazaController singleton, not the locator, and each invoke
        // builds a new API service.
        return SetSdkVersionCall(
            gallazaSettings = GallazaController.getInstance().settings,
            loggingHandler = owner.loggingUseCase,
            apiService = owner.apiServiceProvider.createApiService(),
        )
    }
}
