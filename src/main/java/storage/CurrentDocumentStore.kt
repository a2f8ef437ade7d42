package storage

import androidx.lifecycle.MutableLiveData
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import documentconfig.IdentificationFlow
import documentconfig.IdentificationStep

/**
 * Holds the document being captured; its value is that document's flow, whose cursor is the step
 * in progress. The checks below tell navigation what follows the step at the cursor. Face
 * (FACE, LIVENESS), NFC and URJANET steps are not document sides; every other step is.
 * Set values on the main thread.
 */
class CurrentDocumentStore : MutableLiveData<IdentificationFlow?>() {

    fun getCurrentDocument(): IdentificationFlow? = value

    /** The type of the document being captured; null before one is chosen. */
    val documentType: DocumentTypeEnum?
        get() = value?.documentTypeData?.documentType

    fun setCurrentDocument(document: IdentificationFlow) {
        value = document
    }

    fun clear() {
        value = null
    }

    /** Gives the current document these steps, with its cursor before the first. */
    fun setSteps(steps: List<IdentificationStep>) {
        value?.resetSteps(steps)
    }

    /** Moves the current document on to its next step. */
    fun updateCurrentDocument() {
        value?.moveToNextStep()
    }

    /** True when no step follows the one at the cursor. */
    fun isFlowFinished(): Boolean = value?.isFinished() ?: false

    /**
     * True when the cursor is past the document sides: it is on another kind of step, or before the
     * first step of a list that has none (a retake of the face), and none follows.
     */
    fun isDocumentStepsFinished(): Boolean {
        value ?: return false
        val current = currentStepName()
        return (current == null || !isDocumentSide(current)) && stepsAfterCursor().none { isDocumentSide(it) }
    }

    fun isFaceStepNext(): Boolean = stepsAfterCursor().firstOrNull()?.let { isFaceStep(it) } ?: false

    /** True when the step at the cursor is a document side. */
    fun isDocumentSideFinished(): Boolean = currentStepName()?.let { isDocumentSide(it) } ?: false

    /** True when no document side follows the cursor. */
    fun isAllSidesCaptured(): Boolean = stepsAfterCursor().none { isDocumentSide(it) }

    private fun currentStepName(): String? {
        val document = value ?: return null
        return document.getCombinedSteps().getOrNull(document.getCurrentStepIndex())?.name
    }

    private fun stepsAfterCursor(): List<String> {
        val document = value ?: return emptyList()
        return document.getCombinedSteps().drop(document.getCurrentStepIndex() + 1).map { it.name }
    }

    private fun isFaceStep(name: String) = name == Step.FACE.jsonName || name == Step.LIVENESS.jsonName

    private fun isDocumentSide(name: String) =
        !isFaceStep(name) && name != Step.NFC.jsonName && name != Step.URJANET.jsonName
}
