package app.lifecycle

import android.content.res.Configuration
import m1.a_2

/**
 * Paired add and remove calls for configuration-change listeners of type a_2.
 */
internal interface ConfigurationObserver {
    fun addOnConfigurationChangedListener(listener: a_2<Configuration>)
    fun removeOnConfigurationChangedListener(listener: a_2<Configuration>)
}
