/*
 * Turns a captured BitmapPhoto into a final bitmap. It builds a Matrix for rotation and optional
 * horizontal mirroring, renders it with Bitmap.createBitmap, then crops to the on-screen visible
 * area. prepareCroppedPhoto and prepareMirroredPhoto choose the path by CaptureMode, and most
 * paths hand off to cropToVisibleArea, which maps view coordinates into bitmap pixels.
 * cropToSquare is a separate centred crop by ratio. scaleAndCompressJpeg scales, rotates and
 * encodes a bitmap to JPEG bytes.
 */
package app.photo

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import photo.BitmapPhoto
import app.capture2.CaptureMode
import app.geometry.IntPair
import app.util.convert
import com.gallaza.gallazaSdk.camerasession.documentscamerasession.ui.utils.BackgroundCameraLibraryEnum
import java.io.ByteArrayOutputStream

/**
 * Crops bitmap to visibleArea. If createBitmap throws, for example because the rectangle reaches
 * past an edge or has zero size, runCatching returns the uncropped bitmap instead.
 */
private fun cropToVisibleArea(
    bitmap: Bitmap,
    width: Int,
    height: Int,
    visibleArea: RectF,
    captureMode: CaptureMode?,
    cameraViewSize: IntPair
): Bitmap {
    // AutoCapture uses visibleArea directly as bitmap pixels, with no scaling.
    if (captureMode is CaptureMode.AutoCapture) {
        return runCatching {
            Bitmap.createBitmap(
                bitmap,
                visibleArea.left.toInt(),
                visibleArea.top.toInt(),
                visibleArea.width().toInt(),
                visibleArea.height().toInt()
            )
        }.getOrDefault(bitmap)
    } else {
        val (cameraWidth, cameraHeight) = cameraViewSize

        // These are ratios of view size to bitmap size, and dividing view coordinates by them
        // gives bitmap pixels. Example: a 1080x1920 view and a 3000x4000 bitmap give 0.36 and
        // 0.48, so a left of 108 becomes x 300 and a top of 192 becomes y 400.
        val percentageWidth = cameraWidth / width.toDouble()
        val percentageHeight = cameraHeight / height.toDouble()

        // The destructured width and height shadow the parameters from here on, so the parameters
        // only feed the ratios above.
        val (x, y, width, height) = RequiredBitmapConfig(
            x = (visibleArea.left / percentageWidth).toInt(),
            y = (visibleArea.top / percentageHeight).toInt(),
            width = (visibleArea.width() / percentageWidth).toInt(),
            height = (visibleArea.height() / percentageHeight).toInt()
        )

        return runCatching { Bitmap.createBitmap(bitmap, x, y, width, height) }.getOrDefault(
                bitmap
            )
    }
}

/**
 * Rotates the photo by its rotation, then keeps a full-width band centred vertically whose height
 * is width divided by ratio. Example: a rotated 3000x4000 bitmap with ratio 1.0 gives height 3000
 * and a top offset of 500. If the band is taller than the bitmap, the offset is negative,
 * createBitmap throws, and the rotated bitmap is returned uncropped.
 */
internal fun cropToSquare(
    bitmapPhoto: BitmapPhoto,
    ratio: Double
): Bitmap {
    val photoMatrix = Matrix()
    if (bitmapPhoto.rotation != 0) {
        photoMatrix.postRotate(bitmapPhoto.rotation.toFloat())
    }
    // createBitmap maps the whole source through the matrix and shifts the result into its own
    // bounds, so a 90 degree rotation swaps width and height. Filter true smooths the resampling.
    val rotatedBitmap = Bitmap.createBitmap(
        bitmapPhoto.bitmap,
        0,
        0,
        bitmapPhoto.bitmap.width,
        bitmapPhoto.bitmap.height,
        photoMatrix,
        true
    )

    val newHeight = rotatedBitmap.width / ratio
    val offsetFromTop = (rotatedBitmap.height - newHeight) / 2

    val croppedBitmap = runCatching {
        Bitmap.createBitmap(
            rotatedBitmap,
            0,
            offsetFromTop.convert(),
            rotatedBitmap.width,
            newHeight.convert(),
        )
    }.getOrDefault(rotatedBitmap)


    return croppedBitmap
}

/**
 * A null mode takes the same path as CameraXCapture. AutoCapture crops to the rectangle it
 * carries, not to the visibleArea argument.
 */
internal fun prepareCroppedPhoto(
    bitmapPhoto: BitmapPhoto,
    cameraCameraViewSize: IntPair,
    visibleArea: RectF,
    ratio: Double,
    captureMode: CaptureMode?
): Bitmap {
    return when (captureMode) {
        is CaptureMode.CameraXCapture, null -> {
            val photoMatrix = Matrix()
            if (bitmapPhoto.rotation != 0) {
                photoMatrix.postRotate(bitmapPhoto.rotation.toFloat())
            }
            val rotatedBitmap = Bitmap.createBitmap(
                bitmapPhoto.bitmap, 0, 0, bitmapPhoto.bitmap.width, bitmapPhoto.bitmap.height, photoMatrix, true
            )

            cropToVisibleArea(rotatedBitmap, rotatedBitmap.width, rotatedBitmap.height, visibleArea, captureMode, cameraCameraViewSize)
        }

        // Default rotates by 360 minus rotation, so a rotation of 90 turns 270 degrees. A ratio of
        // exactly -1.0 also mirrors horizontally and skips cropping. With rotation 0, the source
        // bitmap is returned untouched, neither mirrored nor cropped.
        CaptureMode.Default -> {
            if (bitmapPhoto.rotation != 0) {
                val photoMatrix = Matrix()
                val rotationRequired = 360 - bitmapPhoto.rotation
                photoMatrix.postRotate(rotationRequired.toFloat())
                // Scaling x by -1 after the rotation flips the image; createBitmap then moves the
                // flipped result back into positive coordinates.
                if (ratio == -1.0) photoMatrix.postScale(-1f, 1f)
                val rotatedBitmap = Bitmap.createBitmap(
                    bitmapPhoto.bitmap,
                    0,
                    0,
                    bitmapPhoto.bitmap.width,
                    bitmapPhoto.bitmap.height,
                    photoMatrix,
                    true
                )

                if (ratio == -1.0) {
                    rotatedBitmap
                } else {
                    cropToVisibleArea(
                        rotatedBitmap,
                        rotatedBitmap.width,
                        rotatedBitmap.height,
                        visibleArea,
                        captureMode,
                        cameraCameraViewSize
                    )
                }
            } else {
                bitmapPhoto.bitmap
            }
        }

        is CaptureMode.AutoCapture -> {
            val photoMatrix = Matrix()
            if (bitmapPhoto.rotation != 0) {
                photoMatrix.postRotate(bitmapPhoto.rotation.toFloat())
            }
            val rotatedBitmap = Bitmap.createBitmap(
                bitmapPhoto.bitmap, 0, 0, bitmapPhoto.bitmap.width, bitmapPhoto.bitmap.height, photoMatrix, true
            )

            cropToVisibleArea(rotatedBitmap, rotatedBitmap.width, rotatedBitmap.height, captureMode.visibleArea, captureMode, cameraCameraViewSize)
        }
    }
}

/**
 * Follows the same mode-based paths as prepareCroppedPhoto, but mirroring comes from the mirror
 * flag rather than a ratio of -1.0, and AutoCapture crops to the visibleArea argument. The mode
 * cannot be null here.
 */
internal fun prepareMirroredPhoto(
    bitmapPhoto: BitmapPhoto,
    cameraCameraViewSize: IntPair,
    visibleArea: RectF,
    mirror: Boolean,
    cameraLibraryEnum: CaptureMode
): Bitmap {
    return when (cameraLibraryEnum) {
        is CaptureMode.CameraXCapture -> {
            val photoMatrix = Matrix()
            if (bitmapPhoto.rotation != 0) {
                photoMatrix.postRotate(bitmapPhoto.rotation.toFloat())
            }
            if (mirror) {
                photoMatrix.postScale(-1f, 1f)
            }
            val rotatedBitmap = Bitmap.createBitmap(
                bitmapPhoto.bitmap, 0, 0, bitmapPhoto.bitmap.width, bitmapPhoto.bitmap.height, photoMatrix, true
            )

            cropToVisibleArea(rotatedBitmap, rotatedBitmap.width, rotatedBitmap.height, visibleArea, cameraLibraryEnum, cameraCameraViewSize)
        }

        CaptureMode.Default -> {
            // With rotation 0, the source bitmap is returned without mirroring or cropping.
            if (bitmapPhoto.rotation != 0) {
                val photoMatrix = Matrix()
                val rotationRequired = 360 - bitmapPhoto.rotation

                photoMatrix.postRotate(rotationRequired.toFloat())
                if (mirror) {
                    photoMatrix.postScale(-1f, 1f)
                }
                val rotatedBitmap = Bitmap.createBitmap(
                    bitmapPhoto.bitmap,
                    0,
                    0,
                    bitmapPhoto.bitmap.width,
                    bitmapPhoto.bitmap.height,
                    photoMatrix,
                    true
                )

                val bitmapWidth = rotatedBitmap.width
                val bitmapHeight = rotatedBitmap.height

                val (cameraWidth, cameraHeight) = cameraCameraViewSize

                val percentageWidth = cameraWidth / bitmapWidth.toDouble()
                val percentageHeight = cameraHeight / bitmapHeight.toDouble()

                // The rectangle's right and bottom edges, divided by the ratios, are passed to
                // createBitmap as the crop width and height.
                val (x, y, width, height) =
                    RequiredBitmapConfig(
                        x = (visibleArea.left / percentageWidth).toInt(),
                        y = (visibleArea.top / percentageHeight).toInt(),
                        width = (visibleArea.right / percentageWidth).toInt(),
                        height = (visibleArea.bottom / percentageHeight).toInt()
                    )

                // Only IllegalArgumentException falls back to the rotated bitmap here. Other
                // throwables propagate, unlike the runCatching in cropToVisibleArea.
                try {
                    Bitmap.createBitmap(rotatedBitmap, x, y, width, height)
                } catch (e: IllegalArgumentException) {
                    rotatedBitmap
                }
            } else {
                bitmapPhoto.bitmap
            }
        }

        is CaptureMode.AutoCapture -> {
            val photoMatrix = Matrix()
            if (bitmapPhoto.rotation != 0) {
                photoMatrix.postRotate(bitmapPhoto.rotation.toFloat())
            }
            if (mirror) {
                photoMatrix.postScale(-1f, 1f)
            }
            val rotatedBitmap = Bitmap.createBitmap(
                bitmapPhoto.bitmap, 0, 0, bitmapPhoto.bitmap.width, bitmapPhoto.bitmap.height, photoMatrix, true
            )
            cropToVisibleArea(rotatedBitmap, rotatedBitmap.width, rotatedBitmap.height, visibleArea, cameraLibraryEnum, cameraCameraViewSize)
        }
    }
}

/**
 * @return bitmap in JPEG format
 */
internal fun scaleAndCompressJpeg(
    bitmap: Bitmap,
    quality: Int,
    targetHeight: Float?,
    targetWidth: Float?,
    rotation: Float,
    cameraLibraryEnum: BackgroundCameraLibraryEnum
): ByteArray {
    val stream = ByteArrayOutputStream()

    val scaleM = Matrix()
    val bitmapRect =
        RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
    // Both targets must be non-null. ScaleToFit.CENTER scales uniformly to fit inside them,
    // keeping aspect ratio. Example: 4000x3000 into 1000x1000 scales by 0.25 to 1000x750, and a
    // rotation of 90 then gives a 750x1000 output, because createBitmap keeps only the transformed
    // bounds.
    val destRect = RectF(0f, 0f, targetWidth!!, targetHeight!!)
    scaleM.setRectToRect(
        bitmapRect,
        destRect,
        Matrix.ScaleToFit.CENTER
    ) // Put image in the center of the virtual bitmap rectangle.

    // Rotate using the matrix.
    scaleM.postRotate(rotation)

    val rotatedBitmap = Bitmap.createBitmap(
        bitmap,
        0,
        0,
        bitmap.width,
        bitmap.height,
        scaleM,
        true // antialias
    )
    // For FOTOAPPARAT, the input bitmap is recycled once the transformed copy exists, so callers
    // must not use it after this call in that mode.
    when (cameraLibraryEnum) {
        BackgroundCameraLibraryEnum.FOTOAPPARAT -> bitmap.recycle()
        else -> Unit
    }
    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
    when (cameraLibraryEnum) {
        // The intermediate bitmap is freed after encoding only for FOTOAPPARAT; for other
        // libraries the garbage collector handles it.
        BackgroundCameraLibraryEnum.FOTOAPPARAT -> rotatedBitmap.recycle()
        else -> Unit
    }
    return stream.toByteArray()
}
