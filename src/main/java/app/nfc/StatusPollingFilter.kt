/*
 * Decides when NFC key value polling stops. It returns true for any response whose status is not
 * Processing, or while the repository's user details report the user inactive, whatever the
 * status.
 */
package app.nfc

import com.gallaza.gallazaSdk.nfcreading.data.models.NFCReadingKeyValuesModelDTO
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCKeyValuesResponseStatus
import kotlin.jvm.internal.Lambda

internal class StatusPollingFilter(
    private val owner: NfcKeyValuesRepository,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        val response = p0 as NFCReadingKeyValuesModelDTO
        return response.status != NFCKeyValuesResponseStatus.Processing.rawValue ||
            !owner.storeUserDetails.isActive()
    }
}
