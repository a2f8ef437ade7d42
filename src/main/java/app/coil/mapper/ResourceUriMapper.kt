package app.coil.mapper

import coil.request.Options
import android.content.ContentResolver
import android.net.Uri

internal class ResourceUriMapper : Mapper<Uri, Uri?> {

    override fun map(data: Uri, options: Options): Uri? {
        // Only android.resource URIs are handled.
        if (data.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return null

        // Require a package authority and exactly two path segments (type and name).
        if (data.authority.isNullOrBlank() || data.pathSegments.size != 2) return null

        val packageName = data.authority.orEmpty()
        // The package comes from the URI's authority, not from the app's own context, so resources
        // of another installed package can be resolved.
        val packageResources = options.context.packageManager.getResourcesForApplication(packageName)
        val id = packageResources.getIdentifier(
            data.pathSegments[1],
            data.pathSegments[0],
            packageName
        )
        // getIdentifier returns 0 for an unknown type or name, and check then throws
        // IllegalStateException instead of returning null.
        check(id != 0) { "Invalid android.resource URI: $data" }
        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$id")
    }
}
