/*
 * Queries a Gservices content provider for the android_id key and returns the first row's numeric
 * value as lowercase hex, or null when nothing usable comes back.
 */
package app.device2

import Of.e_2
import android.content.ContentResolver
import android.net.Uri

@e_2
class GservicesAndroidIdReader(
    private val resolver: ContentResolver,
) {
    private fun queryGservicesAndroidId(): String? {
        val uri = Uri.parse(GSERVICES_URI)
        val selectionArgs = arrayOf(GSERVICES_KEY)
        var result: String? = null
        try {
            resolver.query(uri, null, null, selectionArgs, null)?.let { cursor ->
                if (!cursor.moveToFirst() || cursor.columnCount < 2) {
                    cursor.close()
                } else {
                    try {
                        // The decimal string is parsed as a Long and rendered in hex, e.g. "255"
                        // becomes "ff"; a non-numeric value lands in the catch and the result
                        // stays null.
                        val hex = java.lang.Long.toHexString(cursor.getString(1).toLong())
                        cursor.close()
                        result = hex
                    } catch (_: NumberFormatException) {
                        cursor.close()
                    }
                }
            }
        } catch (_: Exception) {
            // Ignored; the id stays null
        }
        return result
    }

    val androidId: String?
        get() =
            try {
                queryGservicesAndroidId()
            } catch (_: Exception) {
                ""
            }

    private companion object {
        const val GSERVICES_URI = "content://com.google.android.gsf.gservices"
        const val GSERVICES_KEY = "android_id"
    }
}
