package app.intent

import android.content.Context
import android.content.Intent

/**
 * Helps to resolve which intent should be started when the user opens the app from the notification.
 * Usually its the launch intent of the app.
 * Or the launch intent of another app if the application has deep link registered in the manifest.
 */
interface IntentResolver {
    /**
     * A null return means no intent of that kind could be resolved; callers must handle it.
     */
    fun createLinkIntent(context: Context, link: String): Intent?
    fun createLaunchIntent(context: Context): Intent?
    fun createFallbackIntent(context: Context, link: String): Intent?
}
