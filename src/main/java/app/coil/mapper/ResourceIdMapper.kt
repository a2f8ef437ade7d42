package app.coil.mapper

import coil.request.Options
import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri

internal class ResourceIdMapper : Mapper<Int, Uri?> {

    override fun map(data: Int, options: Options): Uri? {
        return if (isValidResourceId(data, options)) {
            Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.context.packageName}/$data")
        } else {
            null
        }
    }

    /**
     * The entry-name lookup throws NotFoundException for an unknown id, and that exception becomes
     * false.
     */
    private fun isValidResourceId(data: Int, options: Options): Boolean {
        return try {
            options.context.resources.getResourceEntryName(data) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }
}
