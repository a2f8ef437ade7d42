package app.cropping

import android.graphics.Bitmap
import android.net.Uri
import photo.BitmapPhoto
import imaging.BitmapSource
import base.BaseViewModel

class CroppingState : BaseViewModel() {
    var photoUri: Uri? = null
    var originalPhoto: BitmapPhoto? = null
    var croppedBitmap: Bitmap? = null
    var cropEnabled: Boolean = false
    var cropped: Boolean = false

    /**
     * Only the FACE step can get the original photo, and only with cropping off; every other step
     * gets the cropped bitmap, which may be null.
     */
    fun getPhotoForStep(step: String): BitmapSource =
        if (step == "FACE") {
            if (cropEnabled) {
                BitmapSource.Cropped(croppedBitmap)
            } else {
                BitmapSource.Photo(originalPhoto)
            }
        } else BitmapSource.Cropped(croppedBitmap)

    private var livenessInProgress = false

    /**
     * Whether a liveness session started from this capture is still running; kept here so that a
     * recreated view can resume observing it.
     */
    fun isLivenessInProgress(): Boolean = livenessInProgress

    fun setLivenessInProgress(inProgress: Boolean) {
        livenessInProgress = inProgress
    }

    /** Sets the captured image shown for review; null clears both the cropped and the original. */
    fun setPreviewImage(bitmap: Bitmap?) {
        croppedBitmap = bitmap
        if (bitmap == null) originalPhoto = null
    }

    /** Sets the picked file shown for review in place of a photo. */
    fun setPreviewFile(uri: Uri?) {
        photoUri = uri
    }
}
