/*
 * Routes the flow after the privacy policy step by posting one-shot Event(true) values on the view
 * model's navigation LiveData, which other code observes to change screens. showPrivacyPolicy
 * first checks the stored identification result and stops if a result screen applies. It then
 * checks questionnaire and provider selection, and only after those calls showProviderLogin.
 * showProviderLogin removes the splash fragment and branches on the issuing country navigation use
 * case; for document selection it stores a callback that later runs onIssuingCountryResult.
 */
package app.gallaza.flow2

import androidx.fragment.app.FragmentManager
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.idenfycore.internal.sdkResponses.GallazaErrorResponse
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC
import com.gallaza.gallazaSdk.navigation.domain.models.CountrySkippingNavigationEnum
import events.Event
import flow.GallazaMainViewModel

class MainFlowNavigator(private val viewModel: GallazaMainViewModel) : FragmentNavigator {

    override fun showPrivacyPolicy(supportFragmentManager: FragmentManager) {
        val identificationResult =
            viewModel.diProvider.storesProvider().identificationResultStore().result

        // True when a result screen was requested and the flow stops here
        val resultShown =
            when {
                // Suspected flags win over the manual status: autoSuspected true with status
                // APPROVED still posts the suspected results event.
                identificationResult.suspectedIdentificationStatus.autoSuspected ||
                        identificationResult.suspectedIdentificationStatus
                            .manualSuspected -> {
                    viewModel.navigateToSuspectedResults().setValue(Event(true))
                    true
                }

                else -> when (identificationResult.manualIdentificationStatus) {
                    InternalManualIdentificationStatus.WAITING -> {
                        viewModel.navigateToWaitingScreen().setValue(Event(true))
                        true
                    }
                    // INACTIVE is the only status that lets the flow continue to the steps below.
                    InternalManualIdentificationStatus.INACTIVE -> false
                    InternalManualIdentificationStatus.APPROVED -> {
                        viewModel.approvedLiveData.setValue(Event(true))
                        true
                    }
                    InternalManualIdentificationStatus.FAILED -> {
                        viewModel.failedLiveData.setValue(Event(true))
                        true
                    }
                    InternalManualIdentificationStatus.SUSPECTED -> {
                        viewModel.navigateToSuspectedResults().setValue(Event(true))
                        true
                    }
                }
            }

        if (resultShown) {
            return
        }

        val session = viewModel.session

        // Questionnaire comes first: if both it and provider selection are required, only the
        // questionnaire event is posted. A null session or partner info counts as not required.
        if (session?.getPartnerInfo()?.isQuestionnaireRequired == true && !viewModel.storeUserDetailsDetails.internalSettings.completed) {
            viewModel.navigateToQuestionnaire().setValue( Event(true))
            return
        } else if (viewModel.session?.getPartnerInfo()?.providerSelectionRequired == true) {
            viewModel.navigateToProviderSelection().setValue( Event(true))
            return
        }

        // Reached only when no result screen, questionnaire or provider selection applies.
        showProviderLogin(supportFragmentManager)
    }

    override fun showProviderLogin(supportFragmentManager: FragmentManager) {
        // The splash, left under a privacy policy that was shown, leaves for the screen that comes next.
        supportFragmentManager.findFragmentByTag("SplashScreenFragment")?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
        // Each navigating branch sets the session's parent view before moving on; the session must
        // be non-null here, as the !! calls throw otherwise.
        when (viewModel.getIssuingCountryNavigationDestinationUseCase.resolveNavigation()) {
            CountrySkippingNavigationEnum.NavigateToCountrySelection -> {

                viewModel.session!!.setParentVc(ZoomIdCheckInitializationParentVC.CountrySelection)
                // Set only on this branch; no navigation event is posted here.
                viewModel.countrySelectionShown = true
            }

            CountrySkippingNavigationEnum.NavigateToDocumentSelection -> {
                viewModel.session!!.setParentVc(ZoomIdCheckInitializationParentVC.SplashScreen)

                // The lambda captures this navigator and runs when the view model invokes the
                // issuing country callback, not now.
                viewModel.setIssuingCountryCallback { onIssuingCountryResult(this) }
            }

            // No parent view is set; the flow ends with this error through showError.
            CountrySkippingNavigationEnum.CloseSDK -> viewModel.showError(
                GallazaError(
                    GallazaErrorResponse(
                        "ISSUING_COUNTRY_SKIP_NOT_AVAILABLE",
                        "Issuing country selection skip could not enabled, because document selection is not available. Please Contact Acme support for enabling document selection"
                    )
                )
            )

            CountrySkippingNavigationEnum.NavigateToCameraForAnalyzation -> {
                viewModel.session!!.setParentVc(ZoomIdCheckInitializationParentVC.SplashScreen)

                // Replaces any earlier issuing country callback with one that does nothing before
                // analysis starts.
                viewModel.setIssuingCountryCallback(NoOpUnitCallback)
                viewModel.startAnalysisIfNeeded()
            }

            else -> {}
        }
    }

    companion object {
        private fun onIssuingCountryResult(instance: MainFlowNavigator) {
            val viewModel = instance.viewModel

            // A null session ends here without navigation.
            when (viewModel.session?.isSkipAvailable()) {
                // Takes the first document type; an empty list throws IndexOutOfBoundsException.
                true -> viewModel.selectDocument(viewModel.session!!.getDocumentTypes()[0])
                false -> viewModel.navigateToDocumentSelection().setValue(Event(true))
                null -> {}
            }
        }
    }
}
