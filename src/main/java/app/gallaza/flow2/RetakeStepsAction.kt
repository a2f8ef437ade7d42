package app.gallaza.flow2

import androidx.compose.runtime.internal.StabilityInferred
import com.gallaza.gallazaSdk.navigation.domain.models.NFCOptionalFlowType
import flow.GallazaMainViewModel
import documentconfig.IdentificationStep
import collections.CollectionUtils

/**
 * Handles the backend's retake-step request: maps the returned retake steps to
 * identification steps, persists them, and appends NFC as an extra step when
 * NFC must be re-run. Otherwise, with NFC enabled, the NFC step is dropped from
 * the current document and the NFC flow is switched off or to the trusted service.
 */
@StabilityInferred(parameters = 0)
class RetakeStepsAction(
    private val gallazaMainViewModel: GallazaMainViewModel
) : ActionCallback {
    override fun execute() {
        // Precondition: an authentication result with non-null retake steps is present. The steps
        // are saved before any step list is built.
        val auth = gallazaMainViewModel.authenticationResult().getValue()!!
        val retakeSteps = auth.retakeSteps
        val steps = gallazaMainViewModel.getRetakeSteps(retakeSteps)

        gallazaMainViewModel.flowController!!.setRetakeStep(retakeSteps)
        val stepList = ArrayList<IdentificationStep>()
        for (step in steps) {
            // Each mapped step becomes a SimpleStep named by its toString().
            stepList.add(IdentificationStep.SimpleStep(step.toString()))
        }

        // NFC is appended only when it did not fail, a retry is asked for, and the flow type is
        // neither NFC_OFF nor TRUSTED_SERVICE. This path returns early and leaves the NFC settings
        // unchanged.
        if ((!auth.nfcFailed && auth.nfcRetry) &&
            (gallazaMainViewModel.session!!.getNfcOptionalFlowType() != NFCOptionalFlowType.NFC_OFF && gallazaMainViewModel.session!!.getNfcOptionalFlowType() != NFCOptionalFlowType.TRUSTED_SERVICE)
        ) {
            stepList.add(IdentificationStep.SimpleStep("NFC"))
            gallazaMainViewModel.setSteps(stepList)
            return
        }

        // Otherwise, with NFC enabled, the NFC step is removed in place from the document's
        // original steps. The flow then moves to TRUSTED_SERVICE for secure partners, or to
        // NFC_OFF for the rest.
        if (gallazaMainViewModel.session!!.getPartnerInfo().nfcRequired || gallazaMainViewModel.session!!.isNfcOptional()) {
            val currentDocument = gallazaMainViewModel.currentDocumentStore.getCurrentDocument()
            if (currentDocument != null) {
                val originalSteps = currentDocument.getOriginalSteps()
                if (originalSteps != null) {
                    CollectionUtils.removeAll(originalSteps, IsNfcStep)
                }
            }

            if (gallazaMainViewModel.session!!.getPartnerInfo().isPartnerSecure) {
                gallazaMainViewModel.session!!.setNfcOptionalFlowType(NFCOptionalFlowType.TRUSTED_SERVICE)
            } else {
                gallazaMainViewModel.session!!.setNfcOptionalFlowType(NFCOptionalFlowType.NFC_OFF)
            }
        }

        gallazaMainViewModel.setSteps(stepList)
    }

    /** Matches the steps entry carrying the `NFC` name. */
    private object IsNfcStep : Function1<IdentificationStep, Boolean> {
        override fun invoke(p1: IdentificationStep): Boolean {
            // This is an exact, case-sensitive match on "NFC", the same name appended in execute.
            return p1.name == "NFC"
        }
    }
}
