/*
 * Lets callers register and unregister listeners that receive each Configuration change.
 */
package app.lifecycle

import android.content.res.Configuration
import androidx.core.util.Consumer

internal interface ConfigurationObserver {
    fun addOnConfigurationChangedListener(listener: Consumer<Configuration>)
    fun removeOnConfigurationChangedListener(listener: Consumer<Configuration>)
}
