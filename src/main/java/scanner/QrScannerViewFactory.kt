/*
 * Creates one QrScannerView per platform-view request, passing the messenger, the view id and the
 * creation params.
 */
package scanner

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

internal class QrScannerViewFactory(private val messenger: BinaryMessenger) :
        PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        // The creation params must arrive as a map; any other value fails this cast.
        val params = args as HashMap<String, Any>
        // requireNotNull throws IllegalArgumentException if no context is given.
        return QrScannerView(context = requireNotNull(context), messenger, viewId = viewId, params = params)
    }
}
