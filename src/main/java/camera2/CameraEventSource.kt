package camera2

import app.cropping2.ButtonsState
import app.stream.ResultFlow

/**
 * Each camera event becomes a ButtonsState, always built with 0.
 */
class CameraEventSource : CameraEventProvider {
    val events = ResultFlow.create<ButtonsState>()

    fun emitCameraOpened() {
        events.accept(ButtonsState.AllButtonsEnabled(0))
    }

    override fun emitCameraClosed() {
        events.accept(ButtonsState.AllButtonsDisabled(0))
    }

    fun emitPhotoRetake() {
        events.accept(ButtonsState.CameraSessionButtonsEnabled(0))
    }
}
