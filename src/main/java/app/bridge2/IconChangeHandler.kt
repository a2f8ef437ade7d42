/*
 * Switches the launcher icon among four activity aliases when "changeIcon" is called. It enables
 * the requested alias and disables every other one without killing the app. An empty name selects
 * the default alias and an unknown name throws. A null name returns an ERROR result, and any other
 * method name gets no reply.
 */
package app.bridge2

import android.content.ComponentName
import android.content.pm.PackageManager

import io.valvifen.emcd_flutter.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class IconChangeHandler(private val activity: MainActivity) : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "changeIcon") {
            val newAlias = call.argument<String>("iconName")
            if (newAlias != null) {
                val packageManager = activity.packageManager
                val aliases = listOf(
                    "EmcdAppIcon",
                    "EmcdAppVioletIcon",
                    "EmcdAppGreenIcon",
                    "EmcdAppWhiteIcon"
                )
                // For example, "" becomes "EmcdAppIcon", while "EmcdAppGreenIcon" passes through
                // unchanged and is then checked against the list.
                val aliasName = if (newAlias.isEmpty()) "EmcdAppIcon" else newAlias
                if (!aliases.contains(aliasName)) {
                    throw RuntimeException("Alias $aliasName does not exist")
                }
                try {
                    // Each alias component is addressed as packageName.alias, so the manifest
                    // alias names must match that form exactly. Exactly one alias ends up enabled.
                    aliases.forEach { i ->
                        packageManager.setComponentEnabledSetting(
                            ComponentName(activity.packageName, "${activity.packageName}.$i"),
                            if (i == aliasName) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP
                        )
                    }
                    // After the aliases are toggled, the window is set to a stable, fullscreen
                    // layout through the older system UI flags.
                    activity.window.decorView.systemUiVisibility =
                        (android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                } catch (e: Exception) {
                    // The failure becomes a RuntimeException thrown from the handler, not an error
                    // result on the channel.
                    throw RuntimeException("Error changing app icon: ${e.message}")
                }
                result.success(null)
            } else {
                result.error("ERROR", "Icon name was null", null)
            }
        }
    }
}
