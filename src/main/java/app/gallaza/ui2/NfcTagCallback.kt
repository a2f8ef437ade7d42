/*
 * Passes NFC tags from the reader callback to the main view model's tag stream, but only while
 * something observes that stream.
 */
package app.gallaza.ui2

import android.nfc.NfcAdapter
import android.nfc.Tag
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import events.Event

class NfcTagCallback(val activity: GallazaMainActivity) : NfcAdapter.ReaderCallback {
    override fun onTagDiscovered(tag: Tag?) {
        with (activity) {
            if (mainViewModel.nfcTag().hasObservers()) {
                // postValue can be called from any thread. A null tag returns before anything is
                // posted, and tags seen with no observer are dropped.
                mainViewModel.nfcTag().postValue(Event(tag ?: return))
            }
        }
    }
}
