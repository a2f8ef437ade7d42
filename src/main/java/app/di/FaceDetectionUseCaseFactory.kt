package app.di

import face.detection.FaceDetectionUseCase

internal class FaceDetectionUseCaseFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        // faceAuthenticationState is errorReporter2, and settings are read from the controller on
        // every invoke.
        return FaceDetectionUseCase(
            logger = owner.loggingUseCase,
            gallazaSettings = GallazaServiceLocator.getGallazaController(owner).getSettings(),
            faceAuthenticationState = owner.errorReporter2,
        )
    }
}
