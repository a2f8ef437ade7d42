/*
 * Counts down 10 seconds, ignoring the one-second ticks, then posts Event(true) to the view
 * model's timeoutLiveData. If setViewModel was not called first, finishing does nothing, and
 * stopTimer cancels the countdown.
 */
package app.support

import android.os.CountDownTimer
import flow.GallazaMainViewModel
import events.Event

class SessionTimer {
    private var mainViewModel: GallazaMainViewModel? = null
    private val timer = object : CountDownTimer(10000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() { mainViewModel?.timeoutLiveData?.value = Event(true) }
    }

    fun stopTimer() { timer.cancel() }

    fun setViewModel(mainViewModel: GallazaMainViewModel) { this.mainViewModel = mainViewModel }

    fun startTimer() { timer.start() }
}
