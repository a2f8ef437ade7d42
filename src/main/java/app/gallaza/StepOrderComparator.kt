package app.gallaza

import documentconfig.CombinedStep

class StepOrderComparator<T> : Comparator<CombinedStep> {
    /**
     * Both steps must be non-null Additional, or the cast throws; ordered by settings position.
     */
    override fun compare(a: CombinedStep?, b: CombinedStep?): Int =
        compareValues(
            CombinedStep.AdditionalStepsUtils.getPositionFromSettings((a as CombinedStep.Additional).settings),
            CombinedStep.AdditionalStepsUtils.getPositionFromSettings((b as CombinedStep.Additional).settings)
        )
}
