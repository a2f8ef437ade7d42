/*
 * Handles photos taken from preview frames. A success is logged, and the frame bitmap is passed to
 * the owner with its rotation as given and in frames mode. Unlike the file path, no EXIF is read.
 * Errors are logged as error events, and an error message is then shown on the UI thread.
 */
package document.capture

import android.graphics.Bitmap
import app.capture2.CaptureMode
import app.capture2.PhotoCaptureListener
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.CameraXPhotoTakingType
import photo.BitmapPhoto

class FramePhotoListener(private val owner: SydeVioFragment) : PhotoCaptureListener {

    override fun onFrameCaptured(bitmap: Bitmap, rotation: Int) {
        owner.captureLogger()?.logEvent(
            GallazaLoggingTypeEnum.CAMERALOG.tag,
            "framex_doc_taken"
        )
        val finalBitmapPhoto = BitmapPhoto(bitmap, rotation)
        owner.showCapturedPhoto(finalBitmapPhoto, CaptureMode.CameraXCapture(CameraXPhotoTakingType.WITH_FRAMES))
    }

    override fun onCaptureError(e: Exception) {
        owner.captureLogger()?.logEvent(
            GallazaLoggingTypeEnum.ERROREVENT.tag,
            e.message ?: "camera_error_ukn",
            e
        )

        // Without an attached activity the error is only logged and nothing is shown.
        owner.activity?.runOnUiThread {
            owner.showTakePictureError()
        }
    }
}
