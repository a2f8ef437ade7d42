package app.results

import identification.IdentificationResultsStepUIViewModel

/**
 * The results screen's step rows: Items come from the session's document flow, StepItems from the
 * fallback passport flow used when no flow is known.
 */
sealed class ResultItems {
    abstract val items: List<IdentificationResultsStepUIViewModel>

    data class Items(override val items: List<IdentificationResultsStepUIViewModel>) : ResultItems()

    data class StepItems(override val items: List<IdentificationResultsStepUIViewModel>) : ResultItems()
}
