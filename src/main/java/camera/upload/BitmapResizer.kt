/*
 * Declares a suspending step that turns a bitmap source into a bitmap.
 */
package camera.upload

import android.graphics.Bitmap
import imaging.BitmapSource

interface BitmapResizer {

    suspend fun execute(bitmapSource: BitmapSource): Bitmap

}
