/*
 * Builds the intents opened when a push notification is tapped: a link confined to the host app,
 * the host's launcher intent, or a link handed to whichever app handles it. Link and fallback
 * intents pass through resolve, which logs through the injected logger and yields null when no
 * activity would accept the intent, so callers get either a startable intent or null.
 */
package app.intent

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import collections.CollectionUtils
import config.ModuleConfig
import logging.Logger

class DefaultIntentResolver(
    private val logger: Logger,
    moduleConfig: ModuleConfig
) :
    IntentResolver {

    override fun createLinkIntent(context: Context, link: String): Intent? {
        return Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
            `package` = context.packageName
            // dont allow to resolve to other apps
        }.resolve(context) {
            logger.info("No supporting activity found in host app for link received in push notification $link")
        }
    }

    override fun createLaunchIntent(context: Context): Intent? {
        // Null when the host package declares no launcher activity.
        return context.packageManager.getLaunchIntentForPackage(context.packageName)
    }

    override fun createFallbackIntent(context: Context, link: String): Intent? {
        return Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
            // Only activities that match with the default category count, and when several match,
            // the first in the returned list becomes the target package.
            val activityList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.queryIntentActivities(
                    this,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                )
            } else {
                @Suppress("DEPRECATION") // this if statement is required to support API 32 and below
                context.packageManager.queryIntentActivities(this, PackageManager.MATCH_DEFAULT_ONLY)
            }

            if (activityList.isNotEmpty()) {
                `package` = CollectionUtils.first(activityList).activityInfo.packageName
            } // else dont restrict the intent to the app package
        }.resolve(context) {
            logger.info("No supporting application found for link received in push notification: $link")
        }
    }

    private fun Intent.resolve(context: Context, onFail: () -> Unit): Intent? {
        val intent = takeIf { it.resolveActivity(context.packageManager) != null }
        if (intent == null) {
            onFail()
        }
        return intent
    }
}
