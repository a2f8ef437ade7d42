package app.nfc2

import android.view.View
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum

internal class NfcRequiredErrorClick(private val screen: NfcRequiredFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        screen.loggingUseCase?.logEvent(
            GallazaLoggingTypeEnum.NFCREQUIRED.tag,
            "nfcRequiredError"
        )
        // Puts the fixed NFC_REQUIRED_ERROR code on the error stream, which shows it; no navigation happens here.
        screen.gallazaMainViewModel.gallazaErrorUiUseCase.errorStore.add("NFC_REQUIRED_ERROR")
    }
}
