/*
 * Adds three plugins to the given engine, each in its own try block. If one plugin's constructor
 * or registration throws an Exception, the error is logged under TAG and that plugin is skipped,
 * while the blocks after it still run. Plugins register in the order the blocks appear.
 */
package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the Flutter plugins whose Android code the app holds, as Flutter's tooling writes it.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            // If this throws, the engine has no user-agent hints plugin, but the QR scanner and
            // web view plugins below are still added.
            flutterEngine.getPlugins().add(new client.hints.UaClientHintsPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin ua_client_hints, client.hints.UaClientHintsPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new scanner.QrScannerPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin qr_scanner, scanner.QrScannerPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new io.flutter.plugins.webviewflutter.WebViewFlutterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin webview_flutter_android, io.flutter.plugins.webviewflutter.WebViewFlutterPlugin", e);
        }
    }
}
