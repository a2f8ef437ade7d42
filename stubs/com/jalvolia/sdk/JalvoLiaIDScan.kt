// Stand-in for the JalvoLia SDK's ID-document scan (com.jalvolia.sdk), a camera-driven vendor SDK
// that no registry serves. No ID scan runs here, since no session gets past its face scan.
package com.jalvolia.sdk

enum class JalvoLiaIDScanStatus {
    SUCCESS,
}

/** What an ID scan produced. */
class JalvoLiaIDScanResult(
    val status: JalvoLiaIDScanStatus,
    val idScan: String?,
    val frontImagesCompressedBase64: ArrayList<String> = ArrayList(),
    val backImagesCompressedBase64: ArrayList<String> = ArrayList(),
)

/** The app's side of an ID scan. */
interface JalvoLiaIDScanProcessor {
    fun processIDScanWhileJalvoLiaSDKWaits(
        idScanResult: JalvoLiaIDScanResult?,
        idScanResultCallback: JalvoLiaIDScanResultCallback?,
    )
}

/** How the app ends an ID scan it was handed. */
class JalvoLiaIDScanResultCallback internal constructor(private val session: JalvoLiaSessionActivity.Session) {
    fun cancel() = session.end(false)

    /** No further scan can follow here, so the session ends. */
    fun proceedToNextStep(scanResultBlob: String?): Boolean {
        session.end(true)
        return false
    }
}
