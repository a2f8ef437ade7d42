/*
 * Closed set of scan outcomes, either a face scan session or an ID scan, that a when can match in
 * full.
 */
package results

import com.jalvolia.sdk.JalvoLiaIDScanResult
import com.jalvolia.sdk.JalvoLiaSessionResult

sealed class ZoomResult {
    data class ZoomFaceScanResult(val zoomSessionResult: JalvoLiaSessionResult) : ZoomResult()

    data class ZoomIdCheckResult(val zoomIDScanResult: JalvoLiaIDScanResult) : ZoomResult()
}
