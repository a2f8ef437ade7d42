package app.gallaza.flow

import android.nfc.Tag
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingKeyValuesModel
import com.gallaza.gallazaSdk.nfcreading.ui.uiviewmodel.NFCReadingResult
import events.Event
import base.SingleLiveEvent

class NfcReadingViewModel {

    /**
     * Read-only alias: it returns the same instance as nfcKeyValuesState, so both names see the
     * same events.
     */
    val nfcKeyValuesFlow: SingleLiveEvent<Event<NFCReadingKeyValuesModel>>
        get() = nfcKeyValuesState

    val nfcKeyValuesState = SingleLiveEvent<Event<NFCReadingKeyValuesModel>>()

    val nfcTagState = SingleLiveEvent<Event<Tag>>()

    val nfcReadingResultState = SingleLiveEvent<Event<NFCReadingResult>>()

}
