/*
 * Turns file-like URIs into File objects and returns null for any URI it will not handle. The
 * checks run in order, and the first one that matches ends the mapping. Android asset URIs are
 * rejected, as are schemes other than none or file, paths that do not start with a slash, and
 * paths with no segments.
 */
package app.coil.mapper

import coil.request.Options
import android.content.ContentResolver
import android.net.Uri
import java.io.File

internal class FileUriMapper : Mapper<Uri, File?> {

    override fun map(data: Uri, options: Options): File? {
        return when {
            isAssetUri(data) -> null
            !isApplicableScheme(data.scheme) -> null
            !data.path.orEmpty().startsWith('/') -> null
            data.pathSegments.firstOrNull() == null -> null
            // Only a URI with no scheme reaches here, so the whole string is already a bare path,
            // e.g. /sdcard/a.png becomes File("/sdcard/a.png").
            data.scheme != ContentResolver.SCHEME_FILE -> File(data.toString())
            else -> data.path?.let(::File)
        }
    }

    private fun isApplicableScheme(scheme: String?): Boolean {
        return scheme == null || scheme == ContentResolver.SCHEME_FILE
    }

    private fun isAssetUri(data: Uri): Boolean {
        return data.scheme == ContentResolver.SCHEME_FILE &&
                data.pathSegments.firstOrNull() == "android_asset"
    }
}
