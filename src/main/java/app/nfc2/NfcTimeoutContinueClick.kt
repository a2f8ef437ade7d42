/*
 * Action for the timeout screen's continue button. After logging, it advances the current document
 * to its next step and submits a successful result for the NFC step through flowController. It
 * then marks that step SUCCESS in the uploaded-photos state and navigates.
 */
package app.nfc2

import android.view.View
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState

internal class NfcTimeoutContinueClick(private val screen: NfcTimeoutFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        screen.loggingUseCase?.logEvent(
            GallazaLoggingTypeEnum.NFCTIMEOUT.tag,
            "continueButtonPressed"
        )
        val currentFlow = screen.gallazaMainViewModel.currentDocumentStore.getCurrentDocument()
        // Both safe calls are skipped when there is no current document or no flow controller, but
        // the status update and navigation still run.
        currentFlow?.moveToNextStep()
        screen.gallazaMainViewModel.flowController?.submitPhoto(
            PhotoUploadResultModel(true, true),
            Step.NFC.jsonName,
            SkipAnalysisEnum.Success
        )
        screen.gallazaMainViewModel.storeUploadedPhotosStateUseCase.updateStepStatus(
            Step.NFC.jsonName,
            IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.SUCCESS
        )
        screen.gallazaMainViewModel.navigate()
    }
}
