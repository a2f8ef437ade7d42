/*
 * Predicate that is true when a response's raw status is not the Processing value, so unknown
 * statuses pass as well.
 */
package app.gallaza.flow

import com.gallaza.gallazaSdk.nfcreading.data.models.NFCReadingKeyValuesModelDTO
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCKeyValuesResponseStatus

internal object NfcProcessingFilter : (NFCReadingKeyValuesModelDTO) -> Boolean {
    override fun invoke(model: NFCReadingKeyValuesModelDTO): Boolean =
        model.status != NFCKeyValuesResponseStatus.Processing.rawValue
}
