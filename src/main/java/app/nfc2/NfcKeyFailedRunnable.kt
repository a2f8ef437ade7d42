/*
 * Runnable, posted with a delay, that reports the KeyCouldNotBeReceived outcome to the fragment's
 * handleReadingOutcome.
 */
package app.nfc2

import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingStatus

internal class NfcKeyFailedRunnable(private val screen: NfcReadingFragment) : Runnable {
    override fun run() {
        screen.handleReadingOutcome(NFCReadingStatus.KeyCouldNotBeReceived)
    }
}
