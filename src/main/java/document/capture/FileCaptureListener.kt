/*
 * Handles the result of a CameraX capture written to a file. On success it logs the event, decodes
 * the saved image, reads its EXIF orientation and wraps the bitmap with a clockwise rotation in
 * degrees. It then passes the result to the owner in picture mode and removes the file. On failure
 * it logs the exception and tells the owner that capture failed.
 */
package document.capture

import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import app.capture2.CaptureMode
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.CameraXPhotoTakingType
import androidx.exifinterface.media.ExifInterface
import photo.BitmapPhoto
import java.io.File

class FileCaptureListener(private val owner: SydeVioFragment, private val outputFile: File) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        owner.captureLogger()?.logEvent(
            GallazaLoggingTypeEnum.CAMERALOG.tag,
            "capturex_doc_taken"
        )

        // When savedUri is null, the URI is built from outputFile. The EXIF read below then uses
        // that file's path.
        val savedUri = outputFileResults.savedUri ?: Uri.fromFile(outputFile)
        // The bitmap is decoded before the file is deleted below, so the displayed photo does not
        // depend on the file.
        var bitmap = owner.decodePhoto(savedUri)

        val exifReader = ExifInterface(savedUri.path!!)
        // A missing tag reads as 1 and therefore gives 0 degrees.
        val rotation = exifReader.getAttributeInt("Orientation", 1)

        // EXIF orientation codes mapped to clockwise degrees
        val degRotation = when (rotation) {
            6 -> 90
            3 -> 180
            8 -> 270
            else -> 0
        }

        val finalBitmapPhoto = BitmapPhoto(bitmap, degRotation)

        owner.showCapturedPhoto(finalBitmapPhoto, CaptureMode.CameraXCapture(CameraXPhotoTakingType.WITH_PICTURE))

        // Deleting only after showCapturedPhoto keeps the file available until the bitmap has been
        // handed over.
        if (outputFile.exists()) {
            outputFile.delete()
        }
    }

    /**
     * The exception's text is appended to the event name, so each distinct failure logs as its own
     * event.
     */
    override fun onError(exception: ImageCaptureException) {
        owner.captureLogger()?.logEvent(
            GallazaLoggingTypeEnum.CAMERALOG.tag,
            "capturex_doc_error_$exception"
        )

        owner.onCaptureFailed()
    }
}
