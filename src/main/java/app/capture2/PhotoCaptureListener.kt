package app.capture2

import android.graphics.Bitmap

/**
 * Receives the one frame that a camera session captures on request, or the error that stopped it.
 */
interface PhotoCaptureListener {
    fun onFrameCaptured(bitmap: Bitmap, rotation: Int)

    fun onCaptureError(e: Exception)
}
