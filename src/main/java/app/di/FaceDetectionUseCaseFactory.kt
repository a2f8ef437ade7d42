/*
 * Builds a FaceDetectionUseCase with the owner's logging use case and with errorReporter2 as its
 * face-authentication info store.
 */
package app.di

import face.detection.FaceDetectionUseCase

internal class FaceDetectionUseCaseFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        // Settings are read from the controller at invoke time, so a use case built later gets
        // whatever settings the controller holds at that point.
        return FaceDetectionUseCase(
            gallazaInternalLoggingHandlerUseCase = owner.loggingUseCase,
            gallazaSettingsV2 = GallazaServiceLocator.getGallazaController(owner).settings,
            faceAuthenticationInfoStore = owner.errorReporter2,
        )
    }
}
