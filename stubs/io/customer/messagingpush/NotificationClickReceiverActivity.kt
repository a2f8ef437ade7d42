// Stand-in for customer.io's push click activity (customer.io is not served): the system opens it
// with the tapped notification's extras. It tracks the open through the app's push-open handler,
// then opens the push's link ("link" extra) through the app's intent resolver (the app's own
// activity for the link, else any app that takes it, else the app's launch activity) and finishes.
package io.customer.messagingpush

import android.app.Activity
import android.os.Bundle
import android.util.Log
import app.intent.DefaultIntentResolver
import app.intent.DefaultPushOpenHandler
import config.ModuleConfig
import logging.Logger

class NotificationClickReceiverActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        DefaultPushOpenHandler().trackPushOpen(extras)
        val logger = object : Logger {
            override fun info(message: String) {
                Log.w("CustomerIO", message)
            }
        }
        val resolver = DefaultIntentResolver(logger, object : ModuleConfig {})
        val link = extras.getString("link")
        val target = link?.let { resolver.createLinkIntent(this, it) ?: resolver.createFallbackIntent(this, it) }
            ?: resolver.createLaunchIntent(this)
        target?.let { startActivity(it) }
        finish()
    }
}
