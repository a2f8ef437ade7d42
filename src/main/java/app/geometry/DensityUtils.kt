package app.geometry

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Converts density-independent pixels to this screen's pixels.
 */
object DensityUtils {
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
