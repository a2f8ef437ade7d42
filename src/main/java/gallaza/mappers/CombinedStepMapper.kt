/*
 * Converts identification steps into Step enum values and keeps the input order.
 */
package gallaza.mappers

import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import documentconfig.IdentificationStep

object CombinedStepMapper {
    @JvmStatic
    fun toStepList(combinedStepList: List<IdentificationStep>): ArrayList<Step> {
        val result = ArrayList<Step>()

        combinedStepList.forEach { step ->
            when (step) {
                is IdentificationStep.SimpleStep -> {
                    // Step.valueOf needs the name to match a Step constant exactly, or it throws
                    // IllegalArgumentException. StepWithTexts entries are dropped, so the result
                    // can be shorter than the input.
                    result.add(Step.valueOf(step.name))
                }
                is IdentificationStep.StepWithTexts -> {
                    // No step is added for this kind.
                }
            }
        }
        return result
    }
}
