package camera.upload

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.fragment.app.FragmentActivity
import app.camerasession.state.CameraSessionResult
import app.cropping2.CroppingModel
import app.photo.cropToSquare
import app.photo.prepareCroppedPhoto
import captureresult.CaptureResult
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.presentation.model.PhotoToCroppingType

/**
 * Declares no state; instances differ only by identity. Crops captured photos for the capture
 * view model.
 */
class StabilityMarker {

    /**
     * Crops the photo as the model says and wraps it, with the photo as taken, in an image result.
     */
    internal fun cropPhoto(model: CroppingModel, host: FragmentActivity?): CaptureResult<CameraSessionResult> {
        val cropped = cropImage(model)
        return CaptureResult.Success(
            CameraSessionResult.ImageResult(
                cropped,
                model.bitmapPhoto,
                model.currentDocumentStep,
                model.croppingArea,
                model.rectangleCoordinates,
                model.cameraLibraryEnum,
                model.isImageUploaded,
                null
            )
        )
    }

    /**
     * A face photo keeps a centred band of the given ratio. A document photo is cut to the drawn
     * rectangle or, without one, to the cropping area; with cropping off it is only turned upright.
     * Areas are given as left, top, right, bottom in preview pixels.
     */
    internal fun cropImage(model: CroppingModel): Bitmap {
        if (model.photoToCroppingType == PhotoToCroppingType.FACE) {
            return cropToSquare(model.bitmapPhoto, model.ratio)
        }
        val preview = model.cameraPreviewSize
        val visibleArea = when {
            !model.hasPartnerEnabledZoom -> RectF(0f, 0f, preview.x.toFloat(), preview.y.toFloat())
            model.photoToCroppingType == PhotoToCroppingType.DOCUMENT_RECTANGLE -> {
                val rectangle = model.rectangleCoordinates
                RectF(
                    rectangle.rectangleLeft.toFloat(),
                    rectangle.rectangleTop.toFloat(),
                    rectangle.rectangleRight.toFloat(),
                    rectangle.rectangleBottom.toFloat()
                )
            }
            else -> {
                val area = model.croppingArea
                RectF(area.startX, area.startY, area.startX + area.width, area.startY + area.height)
            }
        }
        return prepareCroppedPhoto(model.bitmapPhoto, preview, visibleArea, model.ratio, model.cameraLibraryEnum)
    }
}
