/*
 * Bundles a captured Image with its Bitmap and rotation as value-equal data.
 */
package app.capture

import android.graphics.Bitmap
import com.smartengines.common.Image

data class AutoCaptureImages(
    val image: Image,

    val bitmap: Bitmap,

    val rotation: Int,
)
