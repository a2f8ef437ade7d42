package app.onboarding

import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum
import com.gallaza.gallazaSdk.features.confirmation.domain.models.BackNavigationFromConfirmationViewEnum
import userdetails.IdentificationUserDetailsService

/**
 * Where back leads from the document confirmation and capture on-boarding screens: to the nearest
 * earlier screen the session showed (document selection, country selection, provider selection,
 * the questionnaire), or, with none of them or no session yet, closing the SDK.
 */
internal class ConfirmationBackNavigation(private val session: () -> IdentificationUserDetailsService?) {

    fun getBackNavigation(): BackNavigationFromConfirmationViewEnum {
        val service = session() ?: return BackNavigationFromConfirmationViewEnum.CloseSDK
        return when {
            !service.isDocumentSelectionSkipped -> BackNavigationFromConfirmationViewEnum.NavigateToDocumentSelection
            service.issuingCountrySkipped == IssuingCountrySkippedEnum.IssuingCountryNotSkipped ->
                BackNavigationFromConfirmationViewEnum.NavigateToCountrySelection
            service.partnerInfo.providerSelectionRequired -> BackNavigationFromConfirmationViewEnum.NavigateToProviderSelection
            service.partnerInfo.isQuestionnaireRequired -> BackNavigationFromConfirmationViewEnum.NavigateToQuestionnaire
            else -> BackNavigationFromConfirmationViewEnum.CloseSDK
        }
    }
}
