/*
 * Chooses where a back press from the camera session leads, based on the user's identification
 * details. Both branches test conditions in a fixed order and the first match wins: the
 * questionnaire, then provider selection, then country selection when the issuing country was not
 * skipped. Once identification has started, two more stops follow: document selection when it was
 * not skipped, then the confirmation view when it is enabled. Otherwise the SDK is closed.
 */
package camera.upload

import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import userdetails.IdentificationUserDetailsService

class BackActionResolver(private val identificationUserDetailsService: IdentificationUserDetailsService) :
    BackActionHandler {

    override fun resolveBackAction(): HandleBackActionFromCameraSessionEnum {
        val action =
            if (identificationUserDetailsService.isIdentificationStarted) {
                when {
                    identificationUserDetailsService.partnerInfo.isQuestionnaireRequired -> {
                        HandleBackActionFromCameraSessionEnum.NavigateToQuestionnaire
                    }
                    identificationUserDetailsService.partnerInfo.providerSelectionRequired -> {
                        HandleBackActionFromCameraSessionEnum.NavigateToProviderSelection
                    }
                    identificationUserDetailsService.issuingCountrySkipped == IssuingCountrySkippedEnum.IssuingCountryNotSkipped -> {
                        HandleBackActionFromCameraSessionEnum.NavigateToCountrySelection
                    }
                    // Only after identification has started can back lead to document selection or
                    // confirmation; for example, with no questionnaire, no provider choice, and
                    // the country skipped, it goes to document selection.
                    !identificationUserDetailsService.isDocumentSelectionSkipped -> {
                        HandleBackActionFromCameraSessionEnum.NavigateToDocumentSelection
                    }
                    identificationUserDetailsService.isConfirmationViewEnabled -> {
                        HandleBackActionFromCameraSessionEnum.NavigateToConfirmationView
                    }
                    else -> {
                        HandleBackActionFromCameraSessionEnum.CloseSDK
                    }
                }
            } else {
                // Before identification starts, the document and confirmation checks are not made,
                // so anything past country selection closes the SDK.
                when {
                    identificationUserDetailsService.partnerInfo.isQuestionnaireRequired -> {
                        HandleBackActionFromCameraSessionEnum.NavigateToQuestionnaire
                    }
                    identificationUserDetailsService.partnerInfo.providerSelectionRequired -> {
                        HandleBackActionFromCameraSessionEnum.NavigateToProviderSelection
                    }
                    identificationUserDetailsService.issuingCountrySkipped == IssuingCountrySkippedEnum.IssuingCountryNotSkipped -> {
                        HandleBackActionFromCameraSessionEnum.NavigateToCountrySelection
                    }
                    else -> {
                        HandleBackActionFromCameraSessionEnum.CloseSDK
                    }
                }
            }
        return action
    }
}
