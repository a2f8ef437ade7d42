/*
 * Models the two ways a camera session can end: a captured image with its cropping data and
 * capture mode, or a PDF referenced by a Uri. Because the class is sealed, a `when` over a result
 * can cover both cases without an else branch.
 */
package app.camerasession.state

import android.graphics.Bitmap
import android.net.Uri
import app.capture2.CaptureMode
import app.cropping2.CroppingArea
import app.cropping2.RectangleCoordinates
import photo.BitmapPhoto

sealed class CameraSessionResult {

    /**
     * Only fullImage and evviViaResult may be null; every other value, including the crop area and
     * corner coordinates, must be supplied.
     */
    data class ImageResult(
        val documentImage: Bitmap,
        val fullImage: BitmapPhoto?,
        val currentDocumentStep: String?,
        val croppingArea: CroppingArea,
        val rectangleCoordinates: RectangleCoordinates,
        val cameraLibraryEnum: CaptureMode,
        val isImageUploaded: Boolean,
        val evviViaResult: Pair<Float, Float>?,
    ) : CameraSessionResult() {

        /**
         * Replaces the generated data class string, printing each property by its own toString
         * under a fixed label.
         */
        override fun toString(): String {
            return "CameraSessionImageResultSize(" +
                    "documentImage=$documentImage, " +
                    "fullImage=$fullImage, " +
                    "currentDocumentStep=$currentDocumentStep, " +
                    "croppingArea=$croppingArea, " +
                    "rectangleCoordinates=$rectangleCoordinates, " +
                    "cameraLibraryEnum=$cameraLibraryEnum, " +
                    "isImageUploaded=$isImageUploaded, " +
                    "evviViaResult=$evviViaResult" +
                    ")"
        }
    }

    data class PdfResult(val uri: Uri) : CameraSessionResult() {

        override fun toString(): String {
            return "CameraSessionPdfResult(uri=$uri)"
        }
    }
}
