package app.nfc2

import android.view.View
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity

/**
 * Logs the back press; the cast throws unless the activity is an GallazaMainActivity.
 */
internal class NfcBackPressedHandler(private val screen: NfcReadingFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        screen.loggingUseCase?.logEvent(GallazaLoggingTypeEnum.NFCSCREEN.tag, "onBackPressed")
        (screen.activity as GallazaMainActivity).navigationController.execute()
    }
}
