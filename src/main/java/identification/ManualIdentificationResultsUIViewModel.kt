/*
 * Holds a single flag, manualApproved, for manual results.
 */
package identification

data class ManualIdentificationResultsUIViewModel(
    val manualApproved: Boolean
)
