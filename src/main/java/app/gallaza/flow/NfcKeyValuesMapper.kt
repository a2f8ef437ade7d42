/*
 * Maps the raw NFC key-values transfer object to the domain model, turning the status string into
 * an enum and picking three fields out of the key map.
 */
package app.gallaza.flow

import com.gallaza.gallazaSdk.nfcreading.data.models.NFCReadingKeyValuesModelDTO
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCKeyValuesResponseStatus
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingKeyValuesModel

internal object NfcKeyValuesMapper : (NFCReadingKeyValuesModelDTO) -> NFCReadingKeyValuesModel {
    override fun invoke(dto: NFCReadingKeyValuesModelDTO): NFCReadingKeyValuesModel {
        val keyValues = dto.keyValues

        return NFCReadingKeyValuesModel(
            status = when (dto.status) {
                // Only the Finished and CannotAnalise raw values are matched, so any other or
                // unknown string becomes Processing.
                NFCKeyValuesResponseStatus.Finished.rawValue -> NFCKeyValuesResponseStatus.Finished
                NFCKeyValuesResponseStatus.CannotAnalise.rawValue -> NFCKeyValuesResponseStatus.CannotAnalise
                else -> NFCKeyValuesResponseStatus.Processing
            },
            documentNumber = keyValues?.get("DOCUMENT_NUMBER"),
            dateOfExpiry = keyValues?.get("EXPIRY_DATE"),
            dateOfBirth = keyValues?.get("DATE_OF_BIRTH"),
        )
    }
}
