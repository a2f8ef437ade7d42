/*
 * Produces a bitmap from a source. A cropped source's bitmap is returned as it is. A photo
 * source's bitmap is rotated by its recorded rotation on the Default dispatcher, which creates a
 * new, filtered bitmap.
 */
package camera.upload

import android.graphics.Bitmap
import android.graphics.Matrix
import imaging.BitmapSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetResizedBitmapUseCaseImpl() : BitmapResizer {

    override suspend fun execute(bitmapSource: BitmapSource): Bitmap {
        return when (bitmapSource) {
            is BitmapSource.Cropped -> {
                // Throws NullPointerException if the cropped source holds no bitmap.
                bitmapSource.bitmap!!
            }
            is BitmapSource.Photo -> {
                return withContext(Dispatchers.Default) {
                    val bitmap = bitmapSource.photo!!.bitmap
                    val rotation = bitmapSource.photo.rotation

                    val matrix = Matrix()
                    matrix.postRotate(rotation.toFloat())
                    // Takes the whole bitmap through the rotation matrix; at 90 degrees, a 400x300
                    // bitmap comes out 300x400.
                    val rotatedBitmap = Bitmap.createBitmap(bitmap,
                        0,
                        0,
                        bitmap.getWidth(),
                        bitmap.getHeight(),
                        matrix,
                        true
                    )

                    return@withContext rotatedBitmap
                }
            }
        }
    }
}
