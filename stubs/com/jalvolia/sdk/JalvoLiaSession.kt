// Stand-in for the JalvoLia SDK's liveness session (com.jalvolia.sdk), a camera-driven vendor SDK
// that no registry serves. No session can scan a face here: the SDK is never initialized (its
// licence is refused), so every launched session ends at once with INITIALIZATION_NOT_COMPLETED
// and no face scan, handed to the caller's processor the way the SDK hands a finished session.
package com.jalvolia.sdk

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import java.util.UUID

/** How a liveness session ended. */
enum class JalvoLiaSessionStatus {
    SESSION_COMPLETED_SUCCESSFULLY,
    SESSION_UNSUCCESSFUL,
    USER_CANCELLED,
    USER_CANCELLED_VIA_HARDWARE_BUTTON,
    USER_CANCELLED_VIA_CLICKABLE_READY_SCREEN_SUBTEXT,
    NON_PRODUCTION_MODE_KEY_INVALID,
    NON_PRODUCTION_MODE_NETWORK_REQUIRED,
    ENCRYPTION_KEY_INVALID,
    CAMERA_PERMISSION_DENIED,
    CAMERA_INITIALIZATION_ISSUE,
    CONTEXT_SWITCH,
    LANDSCAPE_MODE_NOT_ALLOWED,
    REVERSE_PORTRAIT_NOT_ALLOWED,
    TIMEOUT,
    LOCKED_OUT,
    DEVICE_NOT_SUPPORTED,
    UNKNOWN_INTERNAL_ERROR,
    MISSING_GUIDANCE_IMAGES,
    INITIALIZATION_NOT_COMPLETED,
    SESSION_EXPIRED,
}

/** What a session produced: its status and, when a face was scanned, the scan and audit trail. */
class JalvoLiaSessionResult(
    val status: JalvoLiaSessionStatus,
    val sessionId: String,
    val faceScan: ByteArray? = null,
    val auditTrailCompressedBase64: Array<String> = emptyArray(),
    val lowQualityAuditTrailCompressedBase64: Array<String> = emptyArray(),
) {
    val faceScanBase64: String?
        get() = faceScan?.let { android.util.Base64.encodeToString(it, android.util.Base64.NO_WRAP) }
}

/** The app's side of a session: receives the finished session while the SDK waits. */
interface JalvoLiaFaceScanProcessor {
    fun processSessionWhileJalvoLiaSDKWaits(
        sessionResult: JalvoLiaSessionResult?,
        faceScanResultCallback: JalvoLiaFaceScanResultCallback?,
    )
}

/** How the app ends a session it was handed; the first call ends it, later ones are ignored. */
class JalvoLiaFaceScanResultCallback internal constructor(private val session: JalvoLiaSessionActivity.Session) {
    fun succeed() = session.end(true)

    fun cancel() = session.end(false)

    /** A retry needs a new scan, which no camera here can make: the session ends unsuccessful. */
    fun retry() = session.end(false)

    /** Hands the server's scan blob on; no ID scan can follow here, so the session ends. */
    fun proceedToNextStep(scanResultBlob: String): Boolean {
        session.end(true)
        return false
    }
}

class JalvoLiaSessionActivity {

    /** One launched session. */
    class Session internal constructor(val sessionId: String) {
        var finished = false
            private set
        var successful = false
            private set

        internal fun end(success: Boolean) {
            if (finished) return
            finished = true
            successful = success
        }
    }

    companion object {
        private const val EXTRA_STATUS = "com.jalvolia.sdk.sessionStatus"
        private const val EXTRA_SESSION_ID = "com.jalvolia.sdk.sessionId"

        fun createAndLaunchSession(activity: Activity, faceScanProcessor: JalvoLiaFaceScanProcessor, sessionToken: String) =
            launch(faceScanProcessor)

        /** With an ID scan after the face scan; the face scan ends the session first here. */
        fun createAndLaunchSession(
            activity: Activity,
            faceScanProcessor: JalvoLiaFaceScanProcessor,
            idScanProcessor: JalvoLiaIDScanProcessor,
            sessionToken: String,
        ) = launch(faceScanProcessor)

        private fun launch(faceScanProcessor: JalvoLiaFaceScanProcessor) {
            val session = Session(UUID.randomUUID().toString())
            // The SDK never completes initialization here (its licence is refused).
            val status = JalvoLiaSessionStatus.INITIALIZATION_NOT_COMPLETED
            Handler(Looper.getMainLooper()).post {
                faceScanProcessor.processSessionWhileJalvoLiaSDKWaits(
                    JalvoLiaSessionResult(status, session.sessionId),
                    JalvoLiaFaceScanResultCallback(session),
                )
            }
        }

        /** The session result an activity result carries, or null when it carries none. */
        fun getSessionResultFromActivityResult(data: Intent?): JalvoLiaSessionResult? {
            val status = data?.getStringExtra(EXTRA_STATUS) ?: return null
            return JalvoLiaSessionResult(
                JalvoLiaSessionStatus.valueOf(status),
                data.getStringExtra(EXTRA_SESSION_ID) ?: "",
            )
        }
    }
}
