/*
 * Checks two things about identification flows: that a flow written to a Parcel and read back
 * through its CREATOR resumes at the step it had reached, with the same document type and upload
 * steps, and that steps carrying a position setting are ordered by it under StepOrderComparator.
 */
package documentconfig

import android.os.Parcel
import app.document.DocumentState
import app.documents.StepItemMapper
import app.gallaza.StepOrderComparator
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IdentificationFlowTest {

    @Test
    fun aFlowRestoredFromItsParcelResumesAtTheSameStepOfTheSameDocument() {
        val steps = arrayListOf<IdentificationStep>(
            IdentificationStep.SimpleStep("FRONT"),
            IdentificationStep.StepWithTexts("SELFIE_VIDEO", mapOf("en" to mapOf("title" to "Video")),
                mapOf("position" to SerializedValue.IntValue(2))),
            IdentificationStep.SimpleStep("FACE"),
        )
        val flow = IdentificationFlow(
            DocumentDetails(DocumentTypeEnum.PASSPORT, DocumentState.DocumentNameKnown("Passport")),
            steps, steps, ArrayList(StepItemMapper.toStepItems(steps)),
        )
        // The two moves are expected to leave SELFIE_VIDEO current and FACE next after restoring,
        // so the parcel must carry the step position as well as the step lists.
        flow.moveToNextStep()
        flow.moveToNextStep()

        val parcel = Parcel.obtain()
        flow.writeToParcel(parcel, 0)
        // Writing leaves the read position at the end of the data, so without rewinding,
        // createFromParcel would start reading past everything just written.
        parcel.setDataPosition(0)
        val restored = IdentificationFlow.CREATOR.createFromParcel(parcel)

        assertEquals(DocumentTypeEnum.PASSPORT, restored.documentTypeData.documentType)
        assertEquals("SELFIE_VIDEO", restored.getCurrentStepName())
        assertEquals("FACE", restored.getNextStepName())
        assertEquals(listOf("FRONT", "SELFIE_VIDEO", "FACE"), restored.getImageUploadSteps().map { it.step.name })
    }

    @Test
    fun additionalStepsAreOrderedByTheirPositionSetting() {
        fun step(name: String, position: Int) =
            IdentificationStep.StepWithTexts(name, emptyMap(), mapOf("position" to SerializedValue.IntValue(position)))
        // The steps are listed as C, A, B with positions 3, 1, 2, so only a sort on position
        // yields A, B, C.
        val steps = mutableListOf<IdentificationStep>(step("C", 3), step("A", 1), step("B", 2))

        steps.sortWith(StepOrderComparator())

        assertEquals(listOf("A", "B", "C"), steps.map { it.name })
    }
}
