package app.gallaza.ui2

import app.cropping.CaptureViewModel
import camera.upload.CroppingAreaHolder
import camera.upload.StabilityMarker

/**
 * Each call gets its own cropping area holder and stability marker; only the providers are shared.
 */
internal class ServiceFactory(
    internal val owner: MainActivity2,
) : () -> CaptureViewModel {
    override fun invoke(): CaptureViewModel {
        return CaptureViewModel(
            kotlinCoroutinesDispatchers = owner.mainViewModel.diProvider.croppingMapper,
            croppingPhotosCroppingAreaStore = CroppingAreaHolder(),
            gallazaMainViewModel = owner.mainViewModel,
            cameraDataStateStore = owner.mainViewModel.diProvider.cameraEventSource,
            rxJavaUtils = owner.mainViewModel.diProvider.rxJavaUtils,
            croppingPhotosUseCase = StabilityMarker(),
        )
    }
}
