/*
 * Flutter host activity that registers the generated plugins, an antifraud bridge and an icon
 * method channel when the engine is configured. It also toggles FLAG_SECURE on lifecycle and focus
 * changes. The window is secured when paused or unfocused and cleared when resumed or focused.
 */
package io.valvifen.emcd_flutter

import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import app.bridge2.AntifraudBizonePlugin
import app.bridge2.IconChangeHandler
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity: FlutterFragmentActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)

        AntifraudBizonePlugin(applicationContext, flutterEngine.dartExecutor.binaryMessenger)

        // Dart calls on this channel name go to IconChangeHandler, which is given this activity.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "emcd.flutter/icon")
            .setMethodCallHandler(IconChangeHandler(this))
    }

    override fun onPause() {
        super.onPause()

        // Keep the window content out of screenshots and the recent-apps preview.
        window.setFlags(FLAG_SECURE, FLAG_SECURE)
    }

    override fun onResume() {
        super.onResume()

        window.clearFlags(FLAG_SECURE)

        // Lets content draw behind the system bars while keeping insets stable; reapplied on every
        // resume.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Losing focus, for example to a dialog or the notification shade, also secures the
        // window.
        if(hasFocus) {
            window.clearFlags(FLAG_SECURE)
        } else {
            window.setFlags(FLAG_SECURE, FLAG_SECURE)
        }
    }

}
