package app.gallaza.flow

import android.nfc.Tag
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingKeyValuesModel
import com.gallaza.gallazaSdk.nfcreading.ui.uiviewmodel.NFCReadingResult
import events.Event
import n2.k_2

class NfcReadingViewModel {

    /**
     * Read-only alias: it returns the same instance as nfcKeyValuesState, so both names see the
     * same events.
     */
    val nfcKeyValuesFlow: k_2<Event<NFCReadingKeyValuesModel>>
        get() = nfcKeyValuesState

    val nfcKeyValuesState = k_2<Event<NFCReadingKeyValuesModel>>()

    val nfcTagState = k_2<Event<Tag>>()

    val nfcReadingResultState = k_2<Event<NFCReadingResult>>()

}
