package net.talriria.android.idlive.face.camera.fps

import android.util.Range
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import kotlin.math.abs

/**
 * Finds frame rate ranges that the back camera supports.
 */
class FpsHelper(private val cameraProvider: ProcessCameraProvider) {

    /**
     * The supported AE target range nearest to [wishedFps] (smallest sum of the distances of both
     * bounds), or null when the camera reports none or isn't available.
     */
    fun getClosetAvailableFps(wishedFps: Range<Int>): Range<Int>? {
        val cameraInfo = runCatching {
            CameraSelector.DEFAULT_BACK_CAMERA.filter(cameraProvider.availableCameraInfos).firstOrNull()
        }.getOrNull() ?: return null

        return cameraInfo.supportedFrameRateRanges.minByOrNull {
            abs(it.lower - wishedFps.lower) + abs(it.upper - wishedFps.upper)
        }
    }
}
