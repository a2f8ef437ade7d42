/*
 * Starts a service in the foreground; startForegroundService needs API level 26.
 */
package widget

import android.content.Context
import android.content.Intent

internal object ForegroundStarter {
    fun startService(context: Context, intent: Intent) {
        context.startForegroundService(intent)
    }
}
