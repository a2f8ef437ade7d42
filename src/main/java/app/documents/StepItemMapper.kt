/*
 * Wraps each identification step in a SimpleStepValue, one item per step in the same order; an
 * empty list gives an empty ArrayList.
 */
package app.documents

import documentconfig.IdentificationStep
import documentconfig.ImageUploadStep

object StepItemMapper {
    fun toStepItems(combinedSteps: List<IdentificationStep>): ArrayList<ImageUploadStep.SimpleStepValue> {
        val items = ArrayList<ImageUploadStep.SimpleStepValue>()
        for (step in combinedSteps) {
            items.add(ImageUploadStep.SimpleStepValue(_step = step))
        }
        return items
    }
}
