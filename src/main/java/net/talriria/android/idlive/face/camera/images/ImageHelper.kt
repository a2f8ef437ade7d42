package net.talriria.android.idlive.face.camera.images

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.util.Size
import androidx.camera.core.ImageProxy
import java.io.ByteArrayOutputStream

/**
 * Encodes camera frames as JPEG.
 */
object ImageHelper {

    /**
     * Encodes the whole frame with the given JPEG [quality] (0..100). YUV_420_888 frames go through
     * NV21, JPEG frames are copied as they are, other formats through a bitmap. The frame is not
     * closed here.
     */
    fun imageToJpeg(image: ImageProxy, quality: Int): Jpeg {
        val out = ByteArrayOutputStream()
        when (image.format) {
            ImageFormat.YUV_420_888 -> YuvImage(toNv21(image), ImageFormat.NV21, image.width, image.height, null)
                .compressToJpeg(Rect(0, 0, image.width, image.height), quality, out)
            ImageFormat.JPEG -> {
                val buffer = image.planes[0].buffer.duplicate()
                buffer.rewind()
                out.write(ByteArray(buffer.remaining()).also { buffer.get(it) })
            }
            else -> image.toBitmap().compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        return Jpeg(out.toByteArray(), Size(image.width, image.height), image.imageInfo, System.currentTimeMillis())
    }

    /**
     * Copies the Y plane row by row, then interleaves V and U, honouring row and pixel strides.
     */
    private fun toNv21(image: ImageProxy): ByteArray {
        val width = image.width
        val height = image.height
        val nv21 = ByteArray(width * height * 3 / 2)
        val (yPlane, uPlane, vPlane) = image.planes

        val yBuffer = yPlane.buffer.duplicate()
        var offset = 0
        for (row in 0 until height) {
            for (col in 0 until width) {
                nv21[offset++] = yBuffer.get(row * yPlane.rowStride + col * yPlane.pixelStride)
            }
        }

        val uBuffer = uPlane.buffer.duplicate()
        val vBuffer = vPlane.buffer.duplicate()
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                nv21[offset++] = vBuffer.get(row * vPlane.rowStride + col * vPlane.pixelStride)
                nv21[offset++] = uBuffer.get(row * uPlane.rowStride + col * uPlane.pixelStride)
            }
        }
        return nv21
    }
}
