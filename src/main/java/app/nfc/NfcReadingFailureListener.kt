/*
 * Single-method contract, implemented by NfcReadingFailureReporter, for handling a failed NFC
 * reading request.
 */
package app.nfc

import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingFailedRequestModel

interface NfcReadingFailureListener {
    fun handleFailure(requestModel: NFCReadingFailedRequestModel, shouldMarkSuccess: Boolean)
}
