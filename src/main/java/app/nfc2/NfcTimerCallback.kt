/*
 * Bridges timer events to the reading fragment. A timeout posts an NFCReadingTimeOut event to the
 * view model's result stream, and title updates set the timer title text.
 */
package app.nfc2

import events.Event
import app.nfc.timer.TimerCallback
import com.gallaza.gallazaSdk.nfcreading.ui.uiviewmodel.NFCReadingResult

internal class NfcTimerCallback(private val screen: NfcReadingFragment) : TimerCallback {
    override fun onTimeout() {
        screen.gallazaMainViewModel.nfcReadingResult().value = Event(NFCReadingResult.NFCReadingTimeOut)
    }

    override fun updateTimerTitle(response: String) {
        screen.nfcReadingTimerTitle.text = response
    }
}
