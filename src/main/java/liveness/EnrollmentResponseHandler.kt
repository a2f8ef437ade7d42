/*
 * Reacts to an enrollment result by first signalling that enrollment finished, then branching. A
 * Failed result restarts the liveness state and emits a Retry themed as an unsuccessful session. A
 * Completed result either marks enrollment as succeeded or restarts with the response attached to
 * the stored state.
 */
package liveness

import com.jalvolia.sdk.JalvoLiaSessionStatus
import events.Event
import liveness2.getStatusThemeRes
import enrollment.EnrollmentResult
import liveness.LivenessState

internal class EnrollmentResponseHandler(
    private val owner: LivenessDialogPresenter,
    private val response: LivenessState
) : Function1<EnrollmentResult, Unit> {
    override fun invoke(it: EnrollmentResult) {
        owner.gallazaMainViewModel.livenessModule.livenessSubjects.enrollmentFinished.onNext(true)
        if (it == EnrollmentResult.Failed) {
            owner.onSuccess()
            owner.callback?.onEvent(response)
            owner.livenessesViewModel.livenessState.setValue(LivenessState.Restart())
            owner.callback?.onEvent(
                LivenessState.Retry(
                    JalvoLiaSessionStatus.SESSION_UNSUCCESSFUL.getStatusThemeRes()
                )
            )
        } else if (it is EnrollmentResult.Completed) {
            // A null success flag is treated as unsuccessful and takes the else branch.
            if (it.enrollmentResponse.success == true) {
                owner.callback?.onEvent(response)
                owner.livenessesViewModel.enrollmentSucceeded.setValue(Event(true))
            } else {
                owner.onSuccess()
                // Requires the stored state to be a Success; any other LivenessState throws a
                // ClassCastException at this cast.
                owner.callback?.onEvent((response as LivenessState.Success).copy(enrollmentResponse = it.enrollmentResponse))
                owner.livenessesViewModel.livenessState.setValue(LivenessState.Restart())
            }
        }
    }
}
