package app.results

import identification.IdentificationResultsStepUIViewModel

/**
 * The results screen's step rows: Items when built from the chosen document's flow, StepItems
 * when no flow was set and a sample passport flow stands in.
 */
sealed class ResultItems {
    abstract val items: List<IdentificationResultsStepUIViewModel>

    data class Items(override val items: List<IdentificationResultsStepUIViewModel>) : ResultItems()

    data class StepItems(override val items: List<IdentificationResultsStepUIViewModel>) : ResultItems()
}
