package app.gallaza.flow

import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase

/** Logs each identification step as it finishes, under the camera-session tag. */
class StepTracker(private val loggingHandler: GallazaInternalLoggingHandlerUseCase) {

    fun trackStep(step: String) {
        loggingHandler.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "Step finished: $step")
    }
}
