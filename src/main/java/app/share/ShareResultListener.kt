/*
 * Tracks at most one active share for a Flutter method call and answers its callback when the
 * share activity returns. An AtomicBoolean, true while no share is active, guards the state:
 * starting a share clears it, and a result or cancel sets it back and answers the stored callback
 * once. Starting a share while another is active first answers the older callback with the
 * unavailable result.
 */
package app.share

import android.content.Context
import android.content.Intent
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.util.concurrent.atomic.AtomicBoolean

class ShareResultListener(context: Context) : PluginRegistry.ActivityResultListener {

    private val shareAvailable: AtomicBoolean = AtomicBoolean(true)
    private var pendingCallback: MethodChannel.Result? = null

    fun release() {
        shareAvailable.set(true)
        pendingCallback = null
    }

    fun startShare(callback: MethodChannel.Result) {
        if (isShareAvailable()) {
            startNewShare(callback)
        } else {
            pendingCallback?.success(RESULT_UNAVAILABLE)
            startNewShare(callback)
        }
    }

    fun cancel() {
        if (cancelActiveShare().not()) return

        pendingCallback?.success(RESULT_UNAVAILABLE)
        pendingCallback = null
    }

    private fun cancelActiveShare(): Boolean = shareAvailable.compareAndSet(false, true)

    private fun isShareAvailable(): Boolean = shareAvailable.compareAndSet(true, false)

    private fun startNewShare(callback: MethodChannel.Result) {
        SharePlusPendingIntent.b()
        shareAvailable.set(false)
        pendingCallback = callback
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returns true for the share request code even when no share is active, so the result is
        // consumed either way.
        if (requestCode != ACTIVITY_CODE) return false

        val result = SharePlusPendingIntent.a()

        if (cancelActiveShare()) {
            pendingCallback?.let { pendingResult ->
                pendingResult.success(result)
                pendingCallback = null
            }
        }

        return true
    }

    companion object {
        private const val RESULT_UNAVAILABLE = "dev.fluttercommunity.plus/share/unavailable"
        private const val ACTIVITY_CODE = 22643
    }
}
