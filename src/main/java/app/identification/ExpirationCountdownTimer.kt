/*
 * A once-per-second countdown that publishes the remaining time, and finally an expired failure,
 * onto the presenter's results subject.
 */
package app.identification

import android.os.CountDownTimer
import com.gallaza.gallazaSdk.identificationresults.domain.models.ManualIdentificationMappedResult
import java.util.concurrent.TimeUnit

class ExpirationCountdownTimer(
    val timer: ManualIdentificationTimer,
    millisInFuture: Long
) :
    CountDownTimer(millisInFuture, 1000) {

    /**
     * Remaining time is shown as minutes and seconds with two digits each: 125000 ms gives 02:05.
     * The listener must be a ResultsListener or the cast throws.
     */
    override fun onTick(remainingMillis: Long) {
        (timer.listenerManualIdentificationResults as ManualIdentificationPresenter.ResultsListener).presenter.getResultsSubject().onNext(
            ManualIdentificationMappedResult.WaitingForResults(
                String.format(
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(remainingMillis) % 60,
                    TimeUnit.MILLISECONDS.toSeconds(remainingMillis) % 60,
                )
            )
        )
    }

    /**
     * Runs only if the countdown was not cancelled first, and reports the wait as failed with the
     * message expired.
     */
    override fun onFinish() {
        (timer.listenerManualIdentificationResults as ManualIdentificationPresenter.ResultsListener).presenter.getResultsSubject().onNext(
            ManualIdentificationMappedResult.ManualIdentificationResultFailed("expired")
        )
    }
}
