package app.support

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/**
 * File helpers for documents picked by URI.
 */
object FileUtils {

    /**
     * The document's display name as its provider reports it. Throws when the provider has no
     * row or no name for the URI, so callers can fall back to a placeholder.
     */
    fun getFileName(context: Context, uri: Uri): String {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)!!.use { cursor ->
            cursor.moveToFirst()
            return cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))!!
        }
    }
}
