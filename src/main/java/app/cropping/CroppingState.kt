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
}
