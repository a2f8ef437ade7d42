package scanner

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeView
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

/**
 * The camera preview that the Dart side places as a platform view. Its channel takes
 * `startScan` (the names of the accepted formats, none for all) and `stopScan`; each accepted scan
 * is sent back on it as `onRecognizeQR`. The camera pauses and resumes with the activity.
 */
internal class QrScannerView(
    context: Context,
    messenger: BinaryMessenger,
    viewId: Int,
    params: HashMap<String, Any>
) : PlatformView, MethodChannel.MethodCallHandler {

    val channel = MethodChannel(messenger, "scanner/qrview_$viewId")
    private val barcodeView = BarcodeView(context)
    private val registrar: LifecycleCallbackRegistrar?

    init {
        channel.setMethodCallHandler(this)
        val activity = context as? Activity
        registrar = activity?.let {
            val application = it.application
            val listener = ActivityLifecycleListener(it, barcodeView::pause, barcodeView::resume)
            application.registerActivityLifecycleCallbacks(listener)
            LifecycleCallbackRegistrar(application, listener)
        }
        barcodeView.resume()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "startScan" -> {
                val formats = (call.arguments as? List<*>).orEmpty().map { BarcodeFormat.valueOf(it.toString()) }
                barcodeView.decodeContinuous(QrResultHandler(formats, this))
                result.success(null)
            }
            "stopScan" -> {
                barcodeView.stopDecoding()
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    override fun getView(): View = barcodeView

    override fun dispose() {
        channel.setMethodCallHandler(null)
        registrar?.unregister()
        barcodeView.pause()
    }
}
