/*
 * Reacts to key-values responses for the reading fragment. A Finished response is stored on the
 * fragment, the delayed close is scheduled and KeyHasBeenReceived is shown. CannotAnalise
 * completes the init check, shows KeyCouldNotBeReceived and hands that outcome to
 * handleReadingOutcome 1600 ms later. Every other status does nothing.
 */
package app.nfc2

import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCKeyValuesResponseStatus
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingKeyValuesModel
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingStatus

internal class NfcKeyValuesHandler(private val screen: NfcReadingFragment) :
    (NFCReadingKeyValuesModel) -> Unit {
    override fun invoke(nfcReadingKeyValuesModel: NFCReadingKeyValuesModel) {
        when (nfcReadingKeyValuesModel.status) {
            NFCKeyValuesResponseStatus.Finished -> {
                // Stored before anything else so that a tag arriving afterwards passes
                // NfcTagHandler's Finished check.
                screen.keyValuesModel = nfcReadingKeyValuesModel
                screen.closeActivityDelayed()
                screen.updateStatus(NFCReadingStatus.KeyHasBeenReceived)
            }

            NFCKeyValuesResponseStatus.CannotAnalise -> {
                screen.completeInitCheck()
                screen.updateStatus(NFCReadingStatus.KeyCouldNotBeReceived)
                screen.mainHandler.postDelayed(NfcKeyFailedRunnable(screen), 1600)
            }

            else -> {
            }
        }
    }
}
