/*
 * Callback that takes GallazaSettingsV2 to act on the SDK settings.
 */
package app.gallaza.flow2

import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2

interface SdkSettingsListener {
    fun onSettingsApplied(settings: GallazaSettingsV2)
}
