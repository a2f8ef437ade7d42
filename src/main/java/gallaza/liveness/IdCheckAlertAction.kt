/*
 * Skips the current document's simple steps once the liveness ID check alert is acted on. It
 * resets the flow, hides progress, dismisses the alert dialog, advances the document, then
 * navigates.
 */
package gallaza.liveness

import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import documentconfig.IdentificationStep
import flow.GallazaMainViewModel

class IdCheckAlertAction(
  private val gallazaMainViewModel: GallazaMainViewModel,
  private val livenessIdCheckAlertUseCase: LivenessAlert
) : Action {
  override fun execute() {
    gallazaMainViewModel.flowChecking().resetFlow()
    gallazaMainViewModel.setProgressVisible(false)
    livenessIdCheckAlertUseCase.dialog?.dismiss()
    // Throws if there is no current document.
    val documentFlow = gallazaMainViewModel.currentDocumentStore.getCurrentDocument()!!
    // Advances once per SimpleStep not named as NFC or URJANET; steps [simple, NFC, simple] give
    // two moveToNextStep calls.
    documentFlow.getCombinedSteps()
      .filterNot { it.name == Step.NFC.jsonName || it.name == Step.URJANET.jsonName }
      .forEach { step ->
        when (step) {
          is IdentificationStep.SimpleStep -> documentFlow.moveToNextStep()
          else -> {}
        }
      }
    gallazaMainViewModel.navigate()
  }
}
