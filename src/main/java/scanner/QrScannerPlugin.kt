package scanner

import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * Registers the QR scanner's platform view type with the engine, so that the Dart side can create
 * scanner views.
 */
class QrScannerPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        binding.platformViewRegistry.registerViewFactory(VIEW_TYPE, QrScannerViewFactory(binding.binaryMessenger))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    companion object {
        const val VIEW_TYPE = "scanner/qrview"
    }
}
