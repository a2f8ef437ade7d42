/*
 * ZXing callback that filters decoded barcodes by format and sends each accepted one to Flutter as
 * an "onRecognizeQR" call on the view's channel.
 */
package scanner

import com.google.zxing.BarcodeFormat as ScanFormat
import com.google.zxing.ResultPoint as ScanPoint
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeCallback as ScanCallback

internal class QrResultHandler(
    private val allowedFormats: List<ScanFormat>,
    private val view: QrScannerView
): ScanCallback {
    override fun possibleResultPoints(resultPoints: List<ScanPoint>) {
        // Possible result points are not reported.
    }

    override fun barcodeResult(result: BarcodeResult) {
        // An empty list accepts every format; with only QR_CODE allowed, an EAN_13 result is
        // dropped.
        if (allowedFormats.isEmpty() || allowedFormats.contains(result.barcodeFormat)) {
            val code = result.text
            val format = result.barcodeFormat.name
            val rawBytes = result.rawBytes
            // Carries the decoded text, the format's enum name and the raw bytes, which may be
            // null.
            val arguments = arrayOf("code" to code, "type" to format, "rawBytes" to rawBytes)
            val args = mapOf(*arguments)
            view.channel.invokeMethod("onRecognizeQR", args)
        }
    }
}
