package app.nfc2

import android.view.View
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum

internal class NfcRequiredErrorClick(private val screen: NfcRequiredFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        screen.loggingUseCase?.logEvent(
            GallazaLoggingTypeEnum.NFCREQUIRED.tag,
            "nfcRequiredError"
        )
        // Reports the fixed NFC_REQUIRED_ERROR code to the host; no navigation happens here.
        screen.gallazaMainViewModel.getResultsHandler().getHost().report("NFC_REQUIRED_ERROR")
    }
}
