/*
 * Tracks progress through a list of identification steps with a cursor that starts at -1, before
 * the first step, and moves forward only through moveToNextStep. combinedSteps is the list the
 * cursor walks, while originalSteps is held apart so NFC support still reads from it after
 * resetSteps swaps the walked list and rebuilds imageUploadSteps. startNfcStep marks NFC as begun
 * without moving the cursor, and getStepType and isStepCompleted compare that mark with the
 * cursor. The flow is Parcelable: the details, the three lists and the cursor are written in one
 * fixed order and read back in that same order.
 */
package documentconfig

import android.os.Parcel
import android.os.Parcelable
import app.documents.StepItemMapper
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step

class IdentificationFlow : Parcelable {

    val documentTypeData: DocumentDetails

    private var originalSteps: List<IdentificationStep>
    private var combinedSteps: List<IdentificationStep>
    private var imageUploadSteps: List<ImageUploadStep>

    /**
     * At -1 no step has begun; getCurrentStep and getCurrentStepName throw there, so callers check
     * isCaptureStep or the cursor first.
     */
    private var currentStepIndex: Int

    /** A step begun ahead of the cursor (startNfcStep); it is not written to the parcel. */
    private var startedStep: String? = null

    /**
     * A fresh flow, so the cursor starts before the first step.
     */
    constructor(documentTypeData: DocumentDetails, combinedStepList: List<IdentificationStep>, originalStepList: List<IdentificationStep>, imageUploadSteps: List<ImageUploadStep>) {
        this.currentStepIndex = -1

        this.combinedSteps = combinedStepList
        this.originalSteps = originalStepList
        this.imageUploadSteps = imageUploadSteps

        this.documentTypeData = documentTypeData
    }

    /**
     * Used when restoring from a parcel, so the saved cursor is taken as it is.
     */
    constructor(documentTypeData: DocumentDetails, combinedStepList: List<IdentificationStep>, originalStepList: List<IdentificationStep>, imageUploadSteps: List<ImageUploadStep>, currentStepIndex: Int) {
        this.currentStepIndex = currentStepIndex

        this.combinedSteps = combinedStepList
        this.originalSteps = originalStepList
        this.imageUploadSteps = imageUploadSteps

        this.documentTypeData = documentTypeData
    }

    // region getters/setters

    fun getCombinedSteps(): List<IdentificationStep> {
        return this.combinedSteps
    }

    fun setCombinedSteps(steps: List<IdentificationStep>) {
        this.combinedSteps = steps
    }

    fun getOriginalSteps(): List<IdentificationStep> {
        return this.originalSteps
    }

    fun setOriginalSteps(steps: ArrayList<IdentificationStep>) {
        this.originalSteps = steps
    }

    fun getImageUploadSteps(): List<ImageUploadStep> {
        return this.imageUploadSteps
    }

    fun setImageUploadSteps(steps: List<ImageUploadStep>) {
        this.imageUploadSteps = steps
    }

    fun getCurrentStepIndex(): Int {
        return this.currentStepIndex
    }

    fun getCurrentStep(): IdentificationStep {
        // Throws IndexOutOfBoundsException while the cursor is -1 or past the last step.
        return this.combinedSteps[this.currentStepIndex]
    }

    fun getCurrentStepName(): String {
        return this.combinedSteps[this.currentStepIndex].name
    }

    fun getNextStepName(): String {
        // Reads one ahead of the cursor, so it throws when isLastStep is true.
        return this.combinedSteps[currentStepIndex + 1].name
    }

    fun moveToNextStep() {
        // Has no bound check; moving past the last step makes the current-step getters throw,
        // while isFinished stays true.
        currentStepIndex++
    }

    /**
     * Goes back to -1 and rebuilds the upload steps from the new list. originalSteps is kept, so
     * hasNfcStep still reads the original list. A started step is dropped.
     */
    fun resetSteps(steps: List<IdentificationStep>) {
        currentStepIndex = -1
        startedStep = null

        this.combinedSteps = steps
        // Upload steps are derived again from the new list, so any value set earlier through
        // setImageUploadSteps is replaced.
        this.imageUploadSteps = StepItemMapper.toStepItems(steps)
    }

    fun hasNfcStep(): Boolean {
        // Compares names only, so either subclass named with Step.NFC.jsonName counts as the NFC
        // step.
        return this.originalSteps.map {
            it.name
        }.contains(Step.NFC.jsonName)
    }

    // endregion

    // region logical structure functions

    fun isLastStep(): Boolean {
        // With 3 steps, cursor 2 gives 2 + 1 == 3, true; an empty list at cursor -1 also gives
        // true.
        return currentStepIndex + 1 == this.combinedSteps.size
    }

    fun isFinished(): Boolean {
        // Uses >= so a cursor pushed beyond the end still reads as finished; with 3 steps, cursors
        // 2 and 3 both give true.
        return currentStepIndex + 1 >= this.combinedSteps.size
    }

    fun isCaptureStep(): Boolean {
        // The -1 test comes first, so getCurrentStepName is never reached before the first step,
        // where it would throw.
        return currentStepIndex == -1 || getCurrentStepName() == "FACE" || getCurrentStepName() == "NFC" || getCurrentStepName() == "URJANET"
    }

    fun isNotFaceStep(): Boolean {
        // Same short-circuit: at -1 the name lookup is skipped and the result is true.
        return currentStepIndex == -1 || getCurrentStepName() != "FACE"
    }

    /**
     * Marks the NFC step as begun while the cursor stays on the last captured side; it counts as
     * completed once moveToNextStep reaches it, or once it is removed from the steps.
     */
    fun startNfcStep() {
        startedStep = Step.NFC.jsonName
    }

    /**
     * The started step's name while it is open, else the current step's name; null before the
     * first step.
     */
    fun getStepType(): String? {
        if (!isStepCompleted()) return startedStep
        // getOrNull gives null at -1 or past the end instead of throwing.
        return combinedSteps.getOrNull(currentStepIndex)?.name
    }

    /**
     * False only while a started step still lies ahead of the cursor.
     */
    fun isStepCompleted(): Boolean {
        val started = startedStep ?: return true
        // With steps FRONT, BACK, NFC, NFC sits at index 2: cursor 1 gives 2 <= 1, false, and
        // cursor 2 gives true; a missing name yields -1, which is at or below any cursor.
        return combinedSteps.indexOfFirst { it.name == started } <= currentStepIndex
    }

    // endregion

    // region for parcelable

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return currentStepIndex.toString()
    }

    /**
     * Order must match createFromParcel: details, then each list as a count followed by its items,
     * then the cursor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        this.documentTypeData.writeToParcel(dest, flags)

        dest.writeInt(this.combinedSteps.size)
        for (step in this.combinedSteps) {
            dest.writeParcelable(step, flags)
        }

        dest.writeInt(this.originalSteps.size)
        for (step in this.originalSteps) {
            dest.writeParcelable(step, flags)
        }

        dest.writeInt(this.imageUploadSteps.size)
        for (step in this.imageUploadSteps) {
            dest.writeParcelable(step, flags)
        }

        dest.writeInt(this.currentStepIndex)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdentificationFlow> = object : Parcelable.Creator<IdentificationFlow> {
            override fun createFromParcel(parcel: Parcel): IdentificationFlow? {
                // Reads the details first, matching the write order.
                val documentType = DocumentDetails.CREATOR.createFromParcel(parcel)

                val combinedSteps = ArrayList<IdentificationStep>()
                val combinedStepsSize = parcel.readInt()
                for (i in 0 until combinedStepsSize) {
                    // The !! throws if an item reads back as null; this class's class loader is
                    // used to resolve the stored step types.
                    combinedSteps.add(parcel.readParcelable(IdentificationFlow::class.java.classLoader)!!)
                }

                val originalSteps = ArrayList<IdentificationStep>()
                val originalStepsSize = parcel.readInt()
                for (i in 0 until originalStepsSize) {
                    originalSteps.add(parcel.readParcelable(IdentificationFlow::class.java.classLoader)!!)
                }

                val imageUploadSteps = ArrayList<ImageUploadStep>()
                val imageUploadStepsSize = parcel.readInt()
                for (i in 0 until imageUploadStepsSize) {
                    imageUploadSteps.add(parcel.readParcelable(IdentificationFlow::class.java.classLoader)!!)
                }

                val currentStepIndex = parcel.readInt()

                // startedStep comes back null, so an NFC step started before saving reads as
                // completed after restoring.
                return IdentificationFlow(documentType, combinedSteps, originalSteps, imageUploadSteps, currentStepIndex)
            }

            override fun newArray(size: Int): Array<IdentificationFlow?> {
                return arrayOfNulls(size)
            }
        }
    }

    // endregion
}
