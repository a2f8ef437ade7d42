/*
 * Contract for an Observable stream of NFC key values requested with an auth token.
 */
package app.nfc

import com.gallaza.gallazaSdk.nfcreading.data.models.NFCReadingKeyValuesModelDTO
import io.reactivex.rxjava3.core.Observable

interface NfcKeyValuesSource {
    fun observeKeyValues(authToken: String): Observable<NFCReadingKeyValuesModelDTO>
}
