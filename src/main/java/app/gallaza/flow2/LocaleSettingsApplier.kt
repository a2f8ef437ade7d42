/*
 * Applies the locale chosen in the SDK settings to the process default and to the activity's
 * resources; when selectedLocale is null, nothing changes.
 */
package app.gallaza.flow2

import android.content.res.Configuration
import app.gallaza.ui2.MainActivity2
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import java.util.Locale

internal class LocaleSettingsApplier(
    private val activity: MainActivity2
) : SdkSettingsListener {
    override fun onSettingsApplied(gallazaSettings: GallazaSettingsV2) {
        if (gallazaSettings.selectedLocale != null) {
            val configuration: Configuration = activity.getResources().getConfiguration()
            // Built from selectedLocale through a Locale constructor; the configuration read from
            // the activity's resources is changed in place, then pushed to the base context's
            // resources with their display metrics.
            val systemLocale: Locale? = gallazaSettings.selectedLocale?.let(::Locale)
            if (systemLocale != null) {
                Locale.setDefault(systemLocale)
            }
            configuration.locale = systemLocale
            activity.getBaseContext().getResources().updateConfiguration(
                configuration, 
                activity.getBaseContext().getResources().getDisplayMetrics()
            )
        }
    }
}
