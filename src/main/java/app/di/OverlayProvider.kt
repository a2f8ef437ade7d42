/*
 * Creates a PhotoUploadController on each invoke from the photo-state store, the owner's scanner
 * and the camera controller.
 */
package app.di

import camera.upload.PhotoUploadController
import kotlin.jvm.functions.Function0

internal class OverlayProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        // The upload dependency comes from the static ServiceLocator.getCameraController(owner)
        // accessor, while the other two arguments are owner properties.
        return PhotoUploadController(
            storeUploadedPhotosStateUseCase = owner.errorReporter,
            imagesPreparingForUploadUseCase = owner.scanner,
            uploadPhotoToLegacyUseCase = ServiceLocator.getCameraController(owner)
        )
    }
}
