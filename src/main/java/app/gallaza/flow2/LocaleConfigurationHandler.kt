/*
 * Applies configuration changes to the activity's base resources, forcing the app-selected locale
 * when one is set.
 */
package app.gallaza.flow2

import android.content.res.Configuration
import flow.GallazaMainViewModel
import app.gallaza.ui2.MainActivity2
import java.util.Locale

class LocaleConfigurationHandler(
  private val activity: MainActivity2,
  private val gallazaMainViewModel: GallazaMainViewModel,
) : ConfigurationListener {

  override fun onConfigurationChanged(newConfig: Configuration) {
    val selectedLocale = gallazaMainViewModel.gallazaSettings.selectedLocale
    // With a selected locale the incoming configuration is ignored: the activity's current
    // configuration is mutated, and the JVM default locale changes too.
    if (selectedLocale != null) {
      val config = activity.resources.configuration
      val locale = Locale(selectedLocale)
      Locale.setDefault(locale)
      config.locale = locale
      activity.baseContext.resources.updateConfiguration(
          config, activity.baseContext.resources.displayMetrics)
    } else {
      activity.baseContext.resources.updateConfiguration(
          newConfig, activity.baseContext.resources.displayMetrics)
    }
  }
}
