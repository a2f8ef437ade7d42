package app.di

import app.photos.ZoomResultHandler

internal class ZoomResultHandlerFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        // createSessionContext() is called once per invoke, and its result becomes the photos
        // holder.
        return ZoomResultHandler(
            photosHolder = owner.createSessionContext(),
            lifecycleAwareCompositeDisposable = GallazaServiceLocator.lifecycleAwareCompositeDisposable(owner),
            gallazaSettings = GallazaServiceLocator.getGallazaController(owner).getSettings(),
        )
    }
}
