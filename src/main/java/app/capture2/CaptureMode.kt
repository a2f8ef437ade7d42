/*
 * Models how a photo gets taken: a plain default, an automatic capture carrying the visible area
 * and whether it is fully visible, or a CameraX capture of a given type.
 */
package app.capture2

import android.graphics.RectF
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.CameraXPhotoTakingType

sealed class CaptureMode {

    object Default : CaptureMode()

    data class AutoCapture(
        val visibleArea: RectF,
        val isFullyVisible: Boolean,
    ) : CaptureMode() {
        override fun toString(): String = "AUTOCAPTURE(visibleArea=$visibleArea, isFullyVisible=$isFullyVisible)"
    }

    data class CameraXCapture(val cameraXPhotoTakingType: CameraXPhotoTakingType) : CaptureMode() {
        override fun toString(): String = "CAMERAX(cameraXPhotoTakingType=$cameraXPhotoTakingType)"
    }
}
