package storage

import app.document.DocumentState
import app.documents.StepItemMapper
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import documentconfig.DocumentDetails
import documentconfig.IdentificationFlow
import documentconfig.IdentificationStep
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What navigation opens after a finished step: the next side, the face step once no side is left, the results once no step is left. */
@RunWith(RobolectricTestRunner::class)
class NextStepRulesTest {

    @Test
    fun afterASideComesTheNextSideThenTheFaceStepThenTheResults() {
        val steps = listOf("FRONT", "BACK", "FACE").map { IdentificationStep.SimpleStep(it) }
        val store = CurrentDocumentStore()
        store.setCurrentDocument(IdentificationFlow(DocumentDetails(DocumentTypeEnum.ID_CARD, DocumentState.DocumentNameKnown("ID card")),
            steps, steps, ArrayList(StepItemMapper.toStepItems(steps))))
        fun state() = listOf(store.isDocumentSideFinished(), store.isAllSidesCaptured(), store.isFaceStepNext(), store.isFlowFinished())
        store.updateCurrentDocument()
        assertEquals("front done: a side follows", listOf(true, false, false, false), state())
        store.updateCurrentDocument()
        assertEquals("back done: all sides, the face next", listOf(true, true, true, false), state())
        store.updateCurrentDocument()
        assertEquals("face done: nothing follows", listOf(false, true, false, true), state())
        // A retake of the face: the cursor goes back before it, its upload is due again, and the face step comes next.
        store.setSteps(steps.takeLast(1))
        assertEquals(listOf(-1, 1), listOf(store.value!!.getCurrentStepIndex(), store.value!!.getImageUploadSteps().size))
        assertEquals(listOf(true, true, false), listOf(store.isDocumentStepsFinished(), store.isFaceStepNext(), store.isFlowFinished()))
    }
}
