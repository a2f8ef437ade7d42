/*
 * Turns a bitmap into JPEG bytes at quality 90 and returns them as Base64 text, giving an empty
 * string instead for a recycled bitmap.
 */
package app.gallaza.steps

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

class Base64ImageEncoder(applicationContext: Context) : ImageEncoder {
    override fun encode(bitmap: Bitmap): String? {
        // Compressing a recycled bitmap throws, so the check comes first and short-circuits to an
        // empty string.
        return if (bitmap.isRecycled) {
            ""
        } else {
            val byteArrayOutputStream = ByteArrayOutputStream()
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                90,
                byteArrayOutputStream
            )
            // Base64.DEFAULT wraps output with line breaks.
            Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
        }
    }
}
