/*
 * Owns one 20-minute countdown for the manual review wait, built with itself as owner, so start
 * and cancel act on that instance.
 */
package app.identification

import android.os.CountDownTimer
import androidx.compose.runtime.internal.StabilityInferred
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class ManualIdentificationTimer(val listenerManualIdentificationResults: ManualResultsListener) {
    private val countdownTimer: CountDownTimer =
        ExpirationCountdownTimer(this, TimeUnit.MINUTES.toMillis(20))

    fun cancel() {
        countdownTimer.cancel()
    }

    fun start() {
        countdownTimer.start()
    }
}
