package net.talriria.android.idlive.face.camera.controller

import net.talriria.android.idlive.face.camera.process.FrameProcessor
import net.talriria.android.idlive.face.camera.process.ImageProcessor

/**
 * Preview can be stopped and restarted any number of times with stopPreview and startPreview,
 * while isCameraOpened and isPreviewStarted report the current state. Photo results come back
 * asynchronously through photoProcessor, and errors go to onCameraErrorListener. As an
 * AutoCloseable, the controller can sit in a use block, which calls close() on exit even when an
 * exception is thrown.
 */
interface CameraController : AutoCloseable {

    /**
     * Open a camera controlled by [CameraController]
     */
    fun openCamera()

    /**
     * Set target image format
     * @param imageFormat desired [ImageFormat]
     *
     * @see [CameraController.doesItSupport]
     */
    fun setImageFormat(imageFormat: Int)

    /**
     * Takes a photo, and asynchronously returns back processed under [photoProcessor] image
     */
    fun takePhoto()

    /**
     * Set a processor for preview frames.
     */
    var frameProcessor: FrameProcessor?

    /**
     * Set a processor for the image from [CameraController.takePhoto] call
     */
    var photoProcessor: ImageProcessor?

    /**
     * Set a listener who will be notified about successful camera opening
     */
    var onCameraOpenedListener: OnCameraOpenedListener?

    /**
     * Set who will be notified about the fact that an error has occurred
     */
    var onCameraErrorListener: OnCameraErrorListener?

    /**
     * Check if target format - [imageFormat] - is supported by the camera
     *
     * @return `true` if image format supported, else `false`
     */
    fun doesItSupport(imageFormat: Int): Boolean

    /**
     * Start getting video frames
     * @see [stopPreview]
     */
    fun startPreview()

    /**
     * Return `true` if video preview is started (see [startPreview])
     */
    val isPreviewStarted: Boolean

    /**
     * Return `true` if camera opened (see [openCamera])
     */
    val isCameraOpened: Boolean

    /**
     * Stop receiving video frames.
     * It can be restarted by the [startPreview] call
     */
    fun stopPreview()

    /**
     * Release camera resources
     */
    fun closeCamera()
}
