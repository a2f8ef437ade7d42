/*
 * Mutable state of one face authentication run: the chosen method, type and environment, outcome
 * flags, server responses and two independent counters. advanceDetection counts quick face
 * detection attempts and maps the count to a status, and progress reports that same count against
 * 50. consumeAttempt and noAttemptsLeft count down a separate budget that starts at 70. The reset
 * methods restore each counter to its starting value.
 */
package app.face

import com.gallaza.gallazaSdk.core.domain.models.EnvironmentEnum
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthenticationMethod
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthenticationType
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceMatchingAuthenticationResponse
import com.gallaza.gallazaSdk.faceauthentication.domain.models.LivenessAuthenticationResponse
import com.gallaza.gallazaSdk.faceauthentication.domain.models.QuickFaceDetectionStatus

class FaceAuthenticationState {

    /**
     * Face authentication method
     */
    var method: FaceAuthenticationMethod? = null

    /**
     * Face authentication type
     */
    var type: FaceAuthenticationType? = null

    /**
     * Environment
     */
    var environment: EnvironmentEnum? = null

    var faceMatchSuccess: Boolean? = null

    var livenessSuccess: Boolean? = null

    var analysisFinished = false

    var cameraReady = false

    var retryAllowed = false

    /**
     * Number of quick face detection attempts, counted by [advanceDetection]
     */
    private var detectionAttempts = 0

    /**
     * Attempts left, decremented by [consumeAttempt]
     */
    private var remainingAttempts = 70

    var maxAttempts = 3

    /**
     * Liveness authentication response
     */
    var livenessResponse: LivenessAuthenticationResponse? = null

    /**
     * Face matching authentication response
     */
    var matchingResponse: FaceMatchingAuthenticationResponse? = null

    fun resetDetectionAttempts() {
        detectionAttempts = 0
    }

    fun resetRemainingAttempts() {
        remainingAttempts = 70
    }

    fun advanceDetection(): QuickFaceDetectionStatus {
        detectionAttempts += 1

        // Branches are tried in order: counts 1 to 19 give LOW_ATTEMPTS, exactly 20 gives
        // STARTED_LOADING, 21 to 50 give LOADING, and 51 onward give SUCCESS.
        return when (detectionAttempts) {
            20 -> QuickFaceDetectionStatus.STARTED_LOADING
            in 20 until 51 -> QuickFaceDetectionStatus.LOADING
            else -> if (detectionAttempts >= 50) {
                QuickFaceDetectionStatus.SUCCESS
            } else {
                QuickFaceDetectionStatus.LOW_ATTEMPTS
            }
        }
    }

    /**
     * Progress of quick face detection, 50 attempts being 1.0
     */
    val progress: Double
        get() {
            // Not capped at 1.0, so after 60 calls of advanceDetection this returns 1.2.
            return detectionAttempts / 50.toDouble()
        }

    fun noAttemptsLeft(): Boolean {
        return remainingAttempts <= 0
    }

    /**
     * Decrements before checking, so from a fresh 70 the 70th call is the first to return true;
     * further calls push the counter below zero.
     */
    fun consumeAttempt(): Boolean {
        remainingAttempts--
        return noAttemptsLeft()
    }

    fun exhaustAttempts() {
        remainingAttempts = 0
    }
}
