/*
 * Declares the callbacks a camera component makes: readiness, view size change, capture mode
 * choice and a taken photo.
 */
package camera2

import app.capture2.CaptureMode
import app.geometry.IntPair
import photo.BitmapPhoto

interface CameraListener {

    fun onCameraReady()

    fun onViewSizeChanged(cameraViewSize: IntPair)

    fun onLibrarySelected(cameraLibraryEnum: CaptureMode)

    fun onPhotoTaken(bitmapPhoto: BitmapPhoto)
}
