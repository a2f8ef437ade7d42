/*
 * Creates the scanner/qrview platform view with id 7, listens on its own channel scanner/qrview_7,
 * and starts a QR_CODE scan there. Camera frames are then fed from PNG files: one holding an
 * encoded code and one blank 300x300 bitmap. A recognised code arrives as exactly one
 * onRecognizeQR event, and the blank frame must add none.
 */
package io.valvifen.emcd_flutter

import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrScannerTest {
    @Test
    fun aQrCodeInTheCameraFrameReachesDartAndAPictureWithoutOneGivesNothing() {
        val dart = DartSide()
        assertEquals("success 7", dart.call("flutter/platform_views", "create", mapOf("id" to 7, "viewType" to "scanner/qrview", "params" to hashMapOf<String, Any>())))
        dart.listen("scanner/qrview_7")
        dart.call("scanner/qrview_7", "startScan", listOf("QR_CODE"))
        val blank = File.createTempFile("blank", ".png").apply {
            outputStream().use { Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val code = File.createTempFile("qrcode", ".png").apply { dart.qrcode(path, "pay:42") }

        dart.camera(code.path)
        assertEquals(1, dart.events.size)
        assertTrue(dart.events[0], dart.events[0].startsWith("scanner/qrview_7: onRecognizeQR {code=pay:42, type=QR_CODE, rawBytes=40670617"))
        // The events are cleared so that the blank frame is judged on its own.
        dart.events.clear()
        dart.camera(blank.path)
        assertEquals(listOf<String>(), dart.events)
    }
}
