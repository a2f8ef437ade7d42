/*
 * Single-method callback handed the new Android Configuration after a change.
 */
package app.gallaza.flow2

import android.content.res.Configuration

fun interface ConfigurationListener {

  fun onConfigurationChanged(newConfig: Configuration)
}
