package app.capture2

/**
 * One document capture's auto-capture state: the automatic recognition attempts left before only
 * the shutter button remains (each failed detection takes one), and the Smart Engines recognition
 * mode detection runs in (null: the engine's default mode).
 */
class DocumentCaptureSession(
    var remainingAttempts: Int = AUTO_CAPTURE_ATTEMPTS,
    val documentConfig: String? = null
) {
    companion object {
        /** Automatic attempts a selected document gets. */
        const val AUTO_CAPTURE_ATTEMPTS = 3
    }
}
