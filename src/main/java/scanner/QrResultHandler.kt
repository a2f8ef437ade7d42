package scanner

import barcode.ScanFormat
import barcode.ScanPoint
import com.journeyapps.barcodescanner.BarcodeResult
import maps.MapUtils
import scanning.ScanCallback

/**
 * Forwards each accepted scan to the platform channel as a map of code, format name and raw bytes.
 */
internal class QrResultHandler(
    private val allowedFormats: List<ScanFormat>,
    private val view: QrScannerView
): ScanCallback {
    override fun onResultPoints(resultPoints: List<ScanPoint>) {
        // Possible result points are not reported.
    }

    override fun onResult(result: BarcodeResult) {
        // An empty allowedFormats list accepts every format. Otherwise, results in other formats
        // are dropped silently.
        if (allowedFormats.isEmpty() || allowedFormats.contains(result.barcodeFormat)) {
            val code = result.text
            val format = result.barcodeFormat.name
            val rawBytes = result.rawBytes
            val arguments = arrayOf("code" to code, "type" to format, "rawBytes" to rawBytes)
            val args = MapUtils.pairsToMap(*arguments)
            view.channel.invokeMethod("onRecognizeQR", args)
        }
    }
}
