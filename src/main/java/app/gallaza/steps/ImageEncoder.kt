package app.gallaza.steps

import android.graphics.Bitmap

interface ImageEncoder {
    /**
     * The result may be null, so callers must handle a missing string.
     */
    fun encode(bitmap: Bitmap): String?
}
