package steplist

import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step

object StepListBuilder {
    /**
     * The given steps, then NFC when NFC reading is required and URJANET when the provider login
     * is, each added once.
     */
    fun build(steps: List<Step>, nfcRequired: Boolean, providerLoginRequired: Boolean): List<Step> {
        val result = steps.toMutableList()
        if (nfcRequired && Step.NFC !in result) result.add(Step.NFC)
        if (providerLoginRequired && Step.URJANET !in result) result.add(Step.URJANET)
        return result
    }
}
