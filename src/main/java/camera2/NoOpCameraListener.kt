/*
 * Implements each of the four CameraListener callbacks with an empty body, so it can stand in
 * wherever a listener is required but no reaction is wanted.
 */
package camera2

import app.capture2.CaptureMode
import app.geometry.IntPair
import photo.BitmapPhoto

class NoOpCameraListener : CameraListener {
    override fun onCameraReady() {
    }

    override fun onViewSizeChanged(cameraViewSize: IntPair) {
    }

    override fun onLibrarySelected(cameraLibraryEnum: CaptureMode) {
    }

    override fun onPhotoTaken(bitmapPhoto: BitmapPhoto) {
    }
}
