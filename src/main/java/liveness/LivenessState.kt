package liveness

import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.LivenessCheck
import com.gallaza.gallazaSdk.liveness.idcheck.domain.models.LivenessEnrollmentResponseModel

/** Where a liveness session stands, as its screens and the host activity see it. */
sealed class LivenessState {

    class Idle : LivenessState()

    object Loading : LivenessState()

    object Pending : LivenessState()

    object Hidden : LivenessState()

    class Restart : LivenessState()

    /** The scan may be repeated; messageRes says why it failed. */
    data class Retry(val messageRes: Int) : LivenessState()

    data class Failed(val canRetry: Boolean) : LivenessState()

    /** A scan was made; enrollmentResponse is the server's answer once it has one. */
    data class Success(
        val scanResult: LivenessCheck,
        val sessionData: String?,
        val enrollmentResponse: LivenessEnrollmentResponseModel? = null,
    ) : LivenessState()
}
