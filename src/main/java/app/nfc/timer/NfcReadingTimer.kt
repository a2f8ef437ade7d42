/*
 * Wraps one 60-second countdown that callers can only start or stop; the countdown gets its
 * listener from this object.
 */
package app.nfc.timer

import androidx.compose.runtime.internal.StabilityInferred

import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class NfcReadingTimer(listenerNFCReadingTimer: TimerCallback ) {

    val listener: TimerCallback = listenerNFCReadingTimer
    /**
     * Passing this during construction works because listener is assigned on the line above.
     */
    private val countDownTimer = NfcReadingCountDown(this, TimeUnit.SECONDS.toMillis(60))

    fun stop() {
        countDownTimer.cancel()
    }

    fun start(){
        countDownTimer.start()
    }
}
