package net.talriria.android.idlive.face.camera.images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size
import androidx.camera.core.ImageInfo
import java.io.ByteArrayOutputStream

/**
 * A PNG-encoded camera frame, fields as in [Jpeg].
 */
class Png(
    val content: ByteArray,
    val size: Size,
    val imageInfo: ImageInfo,
    val compressionTimestamp: Long,
) {
    /**
     * Re-encodes the image as a JPEG of best quality, keeping its size, frame info and timestamp.
     */
    fun asJpeg(): Jpeg {
        val bitmap = BitmapFactory.decodeByteArray(content, 0, content.size)
            ?: throw IllegalStateException("Can't decode PNG image")
        val jpeg = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg)
        bitmap.recycle()
        return Jpeg(jpeg.toByteArray(), size, imageInfo, compressionTimestamp)
    }
}
