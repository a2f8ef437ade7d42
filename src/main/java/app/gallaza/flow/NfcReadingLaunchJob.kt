package app.gallaza.flow

import flow.GallazaMainViewModel

import android.nfc.tech.IsoDep
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingKeyValuesModel
import com.gallaza.gallazaSdk.nfcreading.ui.uiviewmodel.NFCReadingResult
import events.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GallazaMainViewModel.nfcReadingLaunchJob(dep: IsoDep, model: NFCReadingKeyValuesModel) {
    // The tag read runs off the main thread, and this IO scope is passed as lifecycleScope.
    withContext(Dispatchers.IO) {
        val result = nfcReadingUseCase.execute(
            authToken = getGallazaSettings().authToken,
            tag = dep,
            nfcReadingModel = model,
            gallazaLoggingHandler = getGallazaInternalLoggingHandlerUseCase(),
            lifecycleScope = this,
        )

        // LiveData value must be set on the main thread, hence the switch back.
        withContext(Dispatchers.Main) {
            // A not-implemented result is only logged and is never posted to observers.
            if (result == NFCReadingResult.NFCReadingNotImplemented) {
                // Save to analytics that NFC reading has not been implemented
                getAnalyticsUseCase().getAnalytics().logEvent("NFC_READING_NOT_INTEGRATED")
            } else {
                nfcResultLiveData.value = Event(result)
            }
        }
    }
}
