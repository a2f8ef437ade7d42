/*
 * Holds the NFC step's single-shot channels for key values, the scanned tag, the reading result
 * and the step's state, each value wrapped in an Event and reachable through a getter method.
 */
package app.gallaza.flow

import android.nfc.Tag
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingKeyValuesModel
import com.gallaza.gallazaSdk.nfcreading.ui.uiviewmodel.NFCReadingResult
import events.Event
import base.SingleLiveEvent

class NfcReadingViewModel {

    /**
     * Reads nfcKeyValuesState on each access, so it is the same object even though that field is
     * declared below it.
     */
    val nfcKeyValuesFlow: SingleLiveEvent<Event<NFCReadingKeyValuesModel>>
        get() = nfcKeyValuesState

    val nfcKeyValuesState = SingleLiveEvent<Event<NFCReadingKeyValuesModel>>()

    val nfcTagState = SingleLiveEvent<Event<Tag>>()

    val nfcReadingResultState = SingleLiveEvent<Event<NFCReadingResult>>()

    /** Where the NFC step stands; the NFC screens post to it. */
    private val nfcFlowState = SingleLiveEvent<Event<Boolean>>()

    fun nfcReadingResult(): SingleLiveEvent<Event<NFCReadingResult>> = nfcReadingResultState

    fun nfcTag(): SingleLiveEvent<Event<Tag>> = nfcTagState

    fun nfcKeyValues(): SingleLiveEvent<Event<NFCReadingKeyValuesModel>> = nfcKeyValuesState

    fun nfcFlowState(): SingleLiveEvent<Event<Boolean>> = nfcFlowState
}
