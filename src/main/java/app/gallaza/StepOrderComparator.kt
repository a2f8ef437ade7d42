/*
 * Orders identification steps by the position read from their settings; both arguments must be
 * StepWithTexts, or the cast throws.
 */
package app.gallaza

import documentconfig.IdentificationStep

class StepOrderComparator : Comparator<IdentificationStep> {
    override fun compare(a: IdentificationStep?, b: IdentificationStep?): Int =
        compareValues(
            IdentificationStep.AdditionalStepsUtils.getPositionFromSettings((a as IdentificationStep.StepWithTexts).settings),
            IdentificationStep.AdditionalStepsUtils.getPositionFromSettings((b as IdentificationStep.StepWithTexts).settings)
        )
}
