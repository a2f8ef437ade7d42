package net.talriria.android.idlive.face.camera.detection.controller

import net.talriria.android.idlive.face.camera.controller.CameraController
import net.talriria.android.idlive.face.camera.detection.result.OnDetectionErrorListener

/**
 * [CameraController], which has built-in face detection and various detection based features
 */
interface FaceDetectionCameraController : CameraController {
    /**
     * Set who will be notified about the fact that an error has occurred during face detection
     */
    var onDetectionErrorListener: OnDetectionErrorListener?

    /**
     * Enable or disable automatic photo capture once valid face was found
     */
    var isAutocaptureEnabled: Boolean

    /**
     * Start preview and frames checking for valid faces
     */
    fun startDetection()

    /**
     * Stop preview for frames and checking for valid faces
     */
    fun stopDetection()
}
