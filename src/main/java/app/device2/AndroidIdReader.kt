/*
 * Reads the device's secure-settings Android ID and never yields null.
 */
package app.device2

import Of.e_2
import android.content.ContentResolver
import android.provider.Settings

@e_2
class AndroidIdReader(
    private val resolver: ContentResolver,
) {
    val androidId: String
        get() =
            try {
                // A null from the settings lookup and any thrown exception both become an empty
                // string.
                Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID).orEmpty()
            } catch (_: Exception) {
                ""
            }
}
