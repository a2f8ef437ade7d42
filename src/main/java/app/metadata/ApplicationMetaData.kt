/*
 * Reads the app's own manifest meta-data bundle, using the flags-object overload on Android 13 and
 * later and the deprecated int overload before that. Any exception is logged and turned into null.
 */
package app.metadata

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import di.SdkContainer

fun Context.getApplicationMetaData(): Bundle? = try {
    val applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getApplicationInfo(
            packageName,
            PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
        )
    } else {
        @Suppress("DEPRECATION")
        packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
    }
    // This is itself null when the manifest declares no meta-data entries.
    applicationInfo.metaData
} catch (e: Exception) {
    SdkContainer.instance.logger().logError("Failed to get ApplicationInfo with error: ${e.message}")
    null
}
