package app.nfc.timer

/**
 * Receives the NFC reading countdown: each tick's mm:ss title, then the timeout.
 */
interface TimerCallback {
    fun onTimeout()
    fun updateTimerTitle(response: String)
}
