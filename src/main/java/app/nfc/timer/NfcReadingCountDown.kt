/*
 * Counts down in one-second steps, sends each remaining time to the owner's listener as mm:ss
 * text, and reports a timeout when it ends.
 */
package app.nfc.timer

import android.os.CountDownTimer

import java.util.concurrent.TimeUnit

class NfcReadingCountDown(private val owner: NfcReadingTimer, millisInFuture: Long ) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Remaining time shown as mm:ss
        val timerTitle = String.format(
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
        )
        owner.listener.updateTimerTitle(timerTitle)
    }

    override fun onFinish() {
        owner.listener.onTimeout()
    }
}
