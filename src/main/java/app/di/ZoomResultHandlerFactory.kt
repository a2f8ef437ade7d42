/*
 * Builds a ZoomResultHandler from the result of owner.createSessionContext(), called once per
 * invoke, together with the lifecycle-aware disposable and the controller's settings.
 */
package app.di

import app.photos.ZoomResultHandler

internal class ZoomResultHandlerFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        return ZoomResultHandler(
            backgroundCameraPhotosHolderUseCase = owner.createSessionContext(),
            compositeDisposable = GallazaServiceLocator.lifecycleAwareCompositeDisposable(owner),
            gallazaSettings = GallazaServiceLocator.getGallazaController(owner).settings,
        )
    }
}
