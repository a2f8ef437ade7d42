/*
 * Handles a discovered NFC tag. Reading starts only once a key-values model with Finished status
 * is stored on the fragment. Otherwise a red snackbar with nfc_error_info is shown on the
 * fragment's view.
 */
package app.nfc2

import com.gallaza.gallazaSdk.R
import android.nfc.Tag
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCKeyValuesResponseStatus
import com.gallaza.gallazaSdk.uicomponents.core.GallazaSnackBar

internal class NfcTagHandler(private val screen: NfcReadingFragment) : (Tag) -> Unit {
    override fun invoke(tag: Tag) {
        if (screen.keyValuesModel?.status == NFCKeyValuesResponseStatus.Finished) {
            screen.startNfcReading(tag, screen.keyValuesModel!!)
        } else {
            GallazaSnackBar.withColors(R.color.gallaza_red, R.color.gallaza_red_external_border)
                .withText(R.string.nfc_error_info)
                .make(screen.requireView())?.show()
        }
    }
}
