package filters

import app.documents.StepItemMapper
import app.gallaza.StepOrderComparator
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import documentconfig.DocumentType
import documentconfig.IdentificationFlow
import documentconfig.IdentificationStep

/**
 * Keeps the document types this session can use and makes each one's identification flow. With
 * NFC required, only types that support NFC stay. A flow holds the type's steps, an NFC step after
 * its last side when the type supports NFC and NFC is required or optional, then the type's
 * additional steps, ordered by position when every one has a position.
 */
fun filterDocumentTypes(
    documentTypes: List<DocumentType>,
    nfcRequired: Boolean,
    nfcOptionalEnabled: Boolean
): List<IdentificationFlow> =
    documentTypes
        .filter { !nfcRequired || it.nfcSupported == true }
        .map { documentType ->
            val steps = ArrayList<IdentificationStep>()
            documentType.steps.forEach { steps.add(IdentificationStep.SimpleStep(it)) }
            val nfc = Step.NFC.jsonName
            if (documentType.nfcSupported == true && (nfcRequired || nfcOptionalEnabled) && steps.none { it.name == nfc }) {
                val face = steps.indexOfFirst { it.name == Step.FACE.jsonName || it.name == Step.LIVENESS.jsonName }
                steps.add(if (face == -1) steps.size else face, IdentificationStep.SimpleStep(nfc))
            }
            val additionalSteps = documentType.additionalSteps.map { (name, step) ->
                IdentificationStep.StepWithTexts(name, step.texts, step.settings)
            }.toMutableList()
            if (IdentificationStep.AdditionalStepsUtils.hasPositionForAllSteps(documentType.additionalSteps) && additionalSteps.size > 1) {
                additionalSteps.sortWith(StepOrderComparator())
            }
            steps.addAll(additionalSteps)
            IdentificationFlow(documentType.type, steps, ArrayList(steps), ArrayList(StepItemMapper.toStepItems(steps)))
        }
