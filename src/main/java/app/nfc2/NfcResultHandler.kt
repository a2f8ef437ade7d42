/*
 * Maps each NFC reading result to the reading fragment's reaction. On success, the read data
 * groups and the session auth token go to sendNFCDataGroupsUseCase, NFCReadingFinished is shown,
 * and that outcome is reported 1600 ms later. On failure, NFCReadingError is shown and reported
 * after the same delay. A mismatch restarts through requestKey after 1600 ms, while a lost
 * connection restarts at once. A timeout is recorded through nfcReadingFailedUseCase before
 * onTimeout runs.
 */
package app.nfc2

import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCDataModel
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingFailedRequestModel
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingFailedStatus
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingStatus
import com.gallaza.gallazaSdk.nfcreading.ui.uiviewmodel.NFCReadingResult

internal class NfcResultHandler(private val screen: NfcReadingFragment) :
    (NFCReadingResult) -> Unit {
    override fun invoke(result: NFCReadingResult) {
        when (result) {
            is NFCReadingResult.NFCReadingSucceeded -> {
                screen.loggingUseCase?.logEvent(
                    GallazaLoggingTypeEnum.NFCSCREEN.tag,
                    "readingSucceeded"
                )
                screen.gallazaMainViewModel.sendNFCDataGroupsUseCase.process(
                    NFCDataModel(
                        screen.gallazaMainViewModel.gallazaSettings.authToken,
                        result.dg1,
                        result.dg2,
                        result.dg11,
                        result.dg12,
                        result.dg14,
                        result.dg15,
                        result.com,
                        result.sod,
                    )
                )
                screen.updateStatus(NFCReadingStatus.NFCReadingFinished)
                // The status shown now stays visible for 1600 ms before handleReadingOutcome
                // receives the same status.
                screen.mainHandler.postDelayed(NfcFinishedRunnable(screen), 1600)
            }

            NFCReadingResult.NFCReadingFailed -> {
                screen.loggingUseCase?.logEvent(
                    GallazaLoggingTypeEnum.NFCSCREEN.tag,
                    "readingFailed"
                )
                screen.reportReadResult()
                screen.updateStatus(NFCReadingStatus.NFCReadingError)
                screen.mainHandler.postDelayed(NfcErrorRunnable(screen), 1600)
            }

            NFCReadingResult.NFCReadingTimeOut -> {
                // The failure is recorded with the Timeout raw value before the fragment's own
                // onTimeout runs.
                screen.gallazaMainViewModel.nfcReadingFailedUseCase.handleFailure(
                    NFCReadingFailedRequestModel(
                        screen.gallazaMainViewModel.gallazaSettings.authToken,
                        NFCReadingFailedStatus.Timeout.rawValue,
                    ), true
                )
                screen.onTimeout()
            }

            // Nothing is logged, shown or scheduled for this result.
            NFCReadingResult.NFCReadingNotImplemented -> {
            }

            NFCReadingResult.NFCReadingMissMatch -> {
                screen.loggingUseCase?.logEvent(
                    GallazaLoggingTypeEnum.NFCSCREEN.tag,
                    "reading missmatch"
                )
                screen.updateStatus(NFCReadingStatus.NFCReadingMissMatch)
                screen.mainHandler.postDelayed(NfcRestartRunnable(screen), 1600)
            }

            NFCReadingResult.NFCReadingConnectionLost -> {
                screen.loggingUseCase?.logEvent(
                    GallazaLoggingTypeEnum.NFCSCREEN.tag,
                    "Connection lost",
                )
                // Unlike a mismatch, the key is requested again with no delay and no status
                // update.
                screen.requestKey()
            }
        }
    }
}
