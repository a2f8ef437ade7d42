package app.gallaza.flow2

import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum
import com.gallaza.gallazaSdk.navigation.domain.models.NavigationFromDocumentSelectionEnum
import userdetails.IdentificationUserDetailsService

/**
 * Where back leads from document selection. The first matching check wins, in the same order as
 * the camera's back action (camera.upload.BackActionResolver): questionnaire, provider selection,
 * country selection when it was not skipped, otherwise the SDK closes.
 */
class DocumentSelectionBackNavigation(private val session: IdentificationUserDetailsService) {

    fun resolveNavigation(): NavigationFromDocumentSelectionEnum = when {
        session.partnerInfo.isQuestionnaireRequired -> NavigationFromDocumentSelectionEnum.NavigateToQuestionnaire
        session.partnerInfo.providerSelectionRequired -> NavigationFromDocumentSelectionEnum.NavigateToProviderSelection
        session.issuingCountrySkipped == IssuingCountrySkippedEnum.IssuingCountryNotSkipped ->
            NavigationFromDocumentSelectionEnum.NavigateToCountrySelection
        else -> NavigationFromDocumentSelectionEnum.CloseSDK
    }
}
