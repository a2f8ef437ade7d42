/*
 * Keeps the application and listener so that the listener can be unregistered later.
 */
package scanner

import android.app.Application

internal class LifecycleCallbackRegistrar(
    private val application: Application,
    private val callback: ActivityLifecycleListener
) {

    fun unregister() = application.unregisterActivityLifecycleCallbacks(callback)
}
