package app.gallaza.flow2

import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum
import com.gallaza.gallazaSdk.navigation.domain.models.NavigationFromDocumentSelectionEnum
import userdetails.IdentificationUserDetailsService

/**
 * Where back leads from document selection: the nearest earlier screen the partner's flow has
 * (country, provider selection, questionnaire), otherwise the SDK closes.
 */
class DocumentSelectionBackNavigation(private val session: IdentificationUserDetailsService) {

    fun resolveNavigation(): NavigationFromDocumentSelectionEnum = when {
        session.issuingCountrySkipped == IssuingCountrySkippedEnum.IssuingCountryNotSkipped ->
            NavigationFromDocumentSelectionEnum.NavigateToCountrySelection
        session.partnerInfo.providerSelectionRequired -> NavigationFromDocumentSelectionEnum.NavigateToProviderSelection
        session.partnerInfo.isQuestionnaireRequired -> NavigationFromDocumentSelectionEnum.NavigateToQuestionnaire
        else -> NavigationFromDocumentSelectionEnum.CloseSDK
    }
}
