/*
 * UI state for one step row on the results screen: the step, its title and state, with a check
 * icon and divider drawable by default.
 */
package identification

import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsStepStateEnum
import documentconfig.IdentificationStep

data class IdentificationResultsStepUIViewModel(
    val step: IdentificationStep,
    var stepImageRes: Int = R.drawable.ix_list_ic_check,
    var stepDividerRes: Int = R.drawable.ix_list_divider,
    val resultsTitleViewModel: ResultsTitleViewModel,
    var stepState: IdentificationResultsStepStateEnum
)
