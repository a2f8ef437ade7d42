package enrollment

import com.gallaza.gallazaSdk.liveness.idcheck.domain.models.LivenessEnrollmentResponseModel

/** How a liveness enrollment request ended: the server's answer, or a failed request. */
sealed class EnrollmentResult {
    class Completed(val enrollmentResponse: LivenessEnrollmentResponseModel) : EnrollmentResult()

    object Failed : EnrollmentResult()
}
