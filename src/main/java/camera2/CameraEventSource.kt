/*
 * Turns camera lifecycle calls into ButtonsState presets pushed on one relay: opening enables all
 * buttons, closing disables all, and a retake enables only the camera-session buttons.
 */
package camera2

import app.cropping2.ButtonsState
import com.jakewharton.rxrelay3.PublishRelay

/**
 * Each camera event becomes a ButtonsState preset.
 */
class CameraEventSource : CameraEventProvider {
    /**
     * A PublishRelay keeps no last value, so a subscriber sees only states emitted after it
     * subscribes.
     */
    val events = PublishRelay.create<ButtonsState>()

    fun emitCameraOpened() {
        events.accept(ButtonsState.AllButtonsEnabled())
    }

    override fun emitCameraClosed() {
        events.accept(ButtonsState.AllButtonsDisabled())
    }

    fun emitPhotoRetake() {
        events.accept(ButtonsState.CameraSessionButtonsEnabled())
    }
}
