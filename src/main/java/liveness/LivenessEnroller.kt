package liveness

import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.LivenessCheck
import enrollment.EnrollmentResult

interface LivenessEnroller {
    /** Sends [livenessCheck] for enrollment and reports the outcome through [callback]. */
    fun enrollLiveness(livenessCheck: LivenessCheck, callback: (EnrollmentResult) -> Unit)
}
