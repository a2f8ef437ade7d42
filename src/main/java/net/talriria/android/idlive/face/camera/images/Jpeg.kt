package net.talriria.android.idlive.face.camera.images

import android.util.Size
import androidx.camera.core.ImageInfo

/**
 * A JPEG-encoded camera frame.
 *
 * @property content JPEG bytes
 * @property size width and height of the encoded image
 * @property imageInfo rotation and sensor timestamp of the source frame
 * @property compressionTimestamp wall-clock time in milliseconds when the frame was encoded
 */
class Jpeg(
    val content: ByteArray,
    val size: Size,
    val imageInfo: ImageInfo,
    val compressionTimestamp: Long,
)
