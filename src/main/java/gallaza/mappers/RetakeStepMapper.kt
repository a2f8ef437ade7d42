/*
 * Builds a step list from RetakeSteps flags, always in the order URJANET, FRONT, BACK, FACE.
 */
package gallaza.mappers

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.RetakeSteps
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step

object RetakeStepMapper {
    @JvmStatic
    fun toStepList(retakeSteps: RetakeSteps): ArrayList<Step> {
        val result = ArrayList<Step>()

        // A step is added only when its flag is false; true or null skips it. For example,
        // front=false and face=null give [FRONT].
        retakeSteps.urjanet?.let {
            if (it.not()) {
                result.add(Step.URJANET)
            }
        }

        retakeSteps.front?.let {
            if (it.not()) {
                result.add(Step.FRONT)
            }
        }

        retakeSteps.back?.let {
            if (it.not()) {
                result.add(Step.BACK)
            }
        }

        retakeSteps.face?.let {
            if (it.not()) {
                result.add(Step.FACE)
            }
        }

        return result
    }
}
