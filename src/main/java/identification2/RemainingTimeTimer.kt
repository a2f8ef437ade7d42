/*
 * Tracks the time left in a fixed window with an Android CountDownTimer that callers start and
 * cancel, reading progress from remainingMillis.
 */
package identification2

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit

// Counts down five minutes, storing the remaining time on every one-second tick.
class RemainingTimeTimer {


    /**
     * Holds the full 300000 ms before the first tick; cancel leaves the last ticked value in
     * place.
     */
    var remainingMillis: Long = TimeUnit.MINUTES.toMillis(5)

    private val countDownTimer = object : CountDownTimer(TimeUnit.MINUTES.toMillis(5), 1000) {

        override fun onTick(millisUntilFinished: Long) {
            remainingMillis = millisUntilFinished
        }

        override fun onFinish() {
            // The last onTick can report a value above zero, so finishing sets it to 0.
            remainingMillis = 0
        }
    }

    fun start() {
        countDownTimer.start()
    }

    fun cancel() = countDownTimer.cancel()
}
