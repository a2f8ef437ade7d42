package net.talriria.android.idlive.face.camera

import android.util.Size
import net.talriria.android.idlive.face.common.annotaions.InternalNonStableClass

/**
 * Options of camera.
 *
 * @property photoResolution Photo resolution; width and height must be positive.
 * @property jpegQuality Quality of the JPEG image.
 */
@InternalNonStableClass
data class CameraOptions(val photoResolution: Size, val jpegQuality: Int) {
    // Rejects a resolution with a non-positive side
    init {
        // A zero side is rejected as well. jpegQuality gets no range check here.
        if (photoResolution.width <= 0 || photoResolution.height <= 0)
            throw IllegalArgumentException("Photo resolution wight/height can't be lower 0.")
    }
}
