/*
 * Reads an NFC tag on the IO dispatcher and handles the outcome on the main thread, either logging
 * an error event or posting the result to observers.
 */
package app.gallaza.flow

import flow.GallazaMainViewModel

import android.nfc.tech.IsoDep
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingKeyValuesModel
import com.gallaza.gallazaSdk.nfcreading.ui.uiviewmodel.NFCReadingResult
import events.Event
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GallazaMainViewModel.nfcReadingLaunchJob(dep: IsoDep, model: NFCReadingKeyValuesModel) {
    // The tag read runs off the main thread.
    withContext(Dispatchers.IO) {
        val result = nfcReadingUseCase.read(dep, model)

        // Assigning a LiveData value must happen on the main thread, which is why the code
        // switches back here.
        withContext(Dispatchers.Main) {
            // A not-implemented result is only logged, so observers of the reading result receive
            // nothing.
            if (result == NFCReadingResult.NFCReadingNotImplemented) {
                // Save to analytics that NFC reading has not been implemented
                loggingHandler.logEvent(GallazaLoggingTypeEnum.ERROREVENT.tag, "NFC_READING_NOT_INTEGRATED")
            } else {
                nfcReadingResult().value = Event(result)
            }
        }
    }
}
