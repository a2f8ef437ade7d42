/*
 * Answers "getInfo" calls from Flutter on the "ua_client_hints" channel with a map of platform,
 * device and app details. onAttachedToEngine must run before any call arrives, because it sets the
 * lateinit context and channel. Any other method name is reported as not implemented.
 */
package client.hints

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/**
 * A Flutter plugin that provides User-Agent Client Hints information
 * from the Android platform.
 */
class UaClientHintsPlugin() :
    FlutterPlugin,
    MethodCallHandler {

    private lateinit var channel: MethodChannel
    /**
     * This is the application context, which is used for the package manager and the UI mode
     * service lookups.
     */
    private lateinit var context: Context

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        context = flutterPluginBinding.applicationContext
        channel = MethodChannel(
            flutterPluginBinding.binaryMessenger,
            "ua_client_hints"
        )
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is cleared; the channel and context fields keep their values.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getInfo") {
            // If the package lookup fails, packageInfo is null, and version, appName, appVersion
            // and packageName go into the map as null.
            val packageInfo = try {
                context.packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            // "mobile" is true only when the UI mode type is normal, so a TV or car mode reports
            // false. "version" and "appVersion" both carry versionName, and buildNumber is the
            // long version code as a string, e.g. 42 becomes "42".
            val map = mapOf(
                "platform" to "Android",
                "platformVersion" to Build.VERSION.RELEASE,
                "architecture" to Build.SUPPORTED_ABIS[0],
                "model" to Build.MODEL,
                "brand" to Build.MANUFACTURER,
                "version" to packageInfo?.versionName,
                "mobile" to (uiModeManager.currentModeType == android.content.res.Configuration.UI_MODE_TYPE_NORMAL),
                "device" to Build.DEVICE,
                "appName" to packageInfo?.applicationInfo?.loadLabel(context.packageManager)?.toString(),
                "appVersion" to packageInfo?.versionName,
                "packageName" to packageInfo?.applicationInfo?.packageName,
                "buildNumber" to context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toString()
            )
            // The map holds strings, nulls and one Boolean.
            result.success(map) // Return the map
        } else {
            result.notImplemented()
        }
    }
}
