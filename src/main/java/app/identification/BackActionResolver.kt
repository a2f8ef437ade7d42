/*
 * Chooses where the back action from the results screen leads, based on which earlier selection
 * steps the session skipped.
 */
package app.identification

import androidx.compose.runtime.internal.StabilityInferred
import userdetails.IdentificationUserDetailsService
import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum
import com.gallaza.gallazaSdk.identificationresults.domain.models.HandleBackActionFromIdentificationResultsEnum

@StabilityInferred(parameters = 0)
class BackActionResolver(
    private val identificationUserDetails: IdentificationUserDetailsService?
) : BackActionHandler {

    /**
     * The checks run in order, so an unskipped country step wins over a skipped document step.
     * With no session both comparisons are false, so document selection is the fallback.
     */
    override fun execute() = when {
        (identificationUserDetails?.getIssuingCountrySkipped() == IssuingCountrySkippedEnum.IssuingCountryNotSkipped) -> HandleBackActionFromIdentificationResultsEnum.NavigateToCountrySelection
        (identificationUserDetails?.isDocumentSelectionSkipped() == true) -> HandleBackActionFromIdentificationResultsEnum.NavigateToCameraSession
        else -> HandleBackActionFromIdentificationResultsEnum.NavigateToDocumentSelection
    }
}
