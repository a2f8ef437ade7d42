/*
 * Single-method contract, implemented by NfcDataSender, for processing NFC reading data.
 */
package app.nfc

import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCDataModel

interface NfcDataSubmitter {
    fun process(nfcDataModel: NFCDataModel)
}
