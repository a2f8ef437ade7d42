package imaging

import android.graphics.Bitmap
import photo.BitmapPhoto

/** The picture a step sends: a cropped bitmap, or the photo as taken with its rotation. */
sealed class BitmapSource {

    data class Cropped(val bitmap: Bitmap?) : BitmapSource()

    data class Photo(val photo: BitmapPhoto?) : BitmapSource()
}
