package net.talriria.image.converter

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy

/**
 * Stand-in for the face-capture vendor's image converter, which no registry serves: hands the
 * conversion of a camera frame to a bitmap on to CameraX (`ImageProxy.toBitmap`, CameraX 1.3+),
 * which reads RGBA_8888, YUV_420_888 and JPEG frames.
 */
object ImageConverter {
    fun imageToBitmap(image: ImageProxy): Bitmap = image.toBitmap()
}
