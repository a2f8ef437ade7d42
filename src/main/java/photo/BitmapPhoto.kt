package photo

import android.graphics.Bitmap

/** A captured picture and the rotation, in degrees, that shows it upright. */
data class BitmapPhoto(val bitmap: Bitmap, val rotation: Int)
