/*
 * Shows the result screen for a suspected identification, which the user cannot leave with the
 * back button. The view model is fetched from the host activity in onCreate, and onViewCreated
 * then builds a resources object from strings, the support email and a device-dependent proceed
 * button. That object is drawn in a ComposeView, using a composable supplied through
 * GallazaController when one is registered and the built-in one otherwise. The proceed button
 * posts the stored authentication result back through the view model. The support link opens an
 * email chooser, and a failure to start it is only logged.
 */
package identification.results

import events.Event
import com.gallaza.gallazaSdk.R
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.ExperimentalUnitApi
import flow.GallazaMainViewModel
import app.manualreview.IdentificationSuspectedResultsComposable
import ui.click.ClickBinder
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.CoreSdkInitialization.models.GallazaDeviceTypeEnum
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.api.ui.GallazaComposeBases
import com.gallaza.gallazaSdk.api.ui.IdentificationSuspectedResultsViewComposeViewData
import com.gallaza.gallazaSdk.api.ui.IdentificationSuspectedResultsViewResources
import com.gallaza.gallazaSdk.api.ui.SuspectedResultsButton
import com.gallaza.gallazaSdk.api.ui.SuspectedResultsButtonResources
import com.gallaza.gallazaSdk.api.ui.SuspectedResultsDescriptionResources
import com.gallaza.gallazaSdk.core.domain.utils.DeviceType
import com.gallaza.gallazaSdk.core.domain.utils.currentDeviceType
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import base.BaseFragment

/**
 * The layout's close button is hidden and back presses are consumed, so proceeding, changing the
 * language or emailing support are the only ways to act on this screen.
 */
internal class SuspectedResultsFragment : BaseFragment() {
    // Swallows back presses so the results screen cannot be left with the back button.
    private class BackCallback : OnBackPressedCallback(true) {
        /**
         * Returning Unit while the callback stays enabled consumes every back press without doing
         * anything.
         */
        override fun handleOnBackPressed() = Unit
    }

    private lateinit var gallazaMainViewModel: GallazaMainViewModel

    private lateinit var languageSelectionButton: AppCompatImageView

    /**
     * One instance is created per fragment and handed out by getBackPressedCallback, so every
     * request returns the same enabled callback.
     */
    private val backCallback = BackCallback()

    private fun proceedWithResult() {
        // This requires that an authentication result is already stored. A null value throws
        // NullPointerException here before anything is posted.
        val internalAuthResultResponse = gallazaMainViewModel.authenticationResult().value!!
        gallazaMainViewModel.postResult(internalAuthResultResponse)
    }

    private fun sendSupportEmail() {
        val session = gallazaMainViewModel.session
        // Falls back to the fixed address when the session, its partner info or its
        // personalisation is null, or when no support email is set.
        val supportEmail = session?.let { 
            it.getPartnerInfo()?.personalisation?.supportEmail
        } ?: "support@helpdesk.example"
        try {
            startActivity(
                Intent.createChooser(
                    Intent(
                        Intent.ACTION_SENDTO,
                        Uri.parse("mailto:$supportEmail")
                    ),
                    ""
                )
            )
        } catch (e: Exception) {
            // Failures here are logged under ADDITIONALSUPPORT, while the lifecycle events use
            // IDENTIFICATIONRESULTS.
            gallazaMainViewModel.loggingHandler.logEvent(
                GallazaLoggingTypeEnum.ADDITIONALSUPPORT.tag,
                " - failedIntent"
            )
        }
    }

    override fun getBackPressedCallback(): OnBackPressedCallback = backCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host must be GallazaMainActivity or this cast throws. The view model is fetched in
        // onCreate because onViewCreated, onResume and onDestroy all use it.
        gallazaMainViewModel = (activity as GallazaMainActivity).mainViewModel
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = layoutInflater.inflate(R.layout.fragment_scan_suspected_results, viewGroup, false)

    override fun onDestroy() {
        // super runs before logging here. That order works because the view model is held in this
        // fragment's own field, which stays set after super.onDestroy.
        super.onDestroy()

        gallazaMainViewModel.loggingHandler.logEvent(
            GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
            " - onDestroy, suspected"
        )
    }

    override fun onResume() {
        super.onResume()

        gallazaMainViewModel.loggingHandler.logEvent(
            GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
            " - onResume, suspected"
        )
    }

    @ExperimentalUnitApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val backButton: ImageView = view.findViewById(R.id.fragmentCloseButton)

        with(backButton) {
            // Hides the close button, in line with the back press being swallowed.
            visibility = View.GONE
        }

        languageSelectionButton = view.findViewById(R.id.gallazaLanguageLogo)

        // The button is only made visible here. When language selection is off, it keeps whatever
        // visibility the layout gives it, yet the click binding below is still attached.
        if (gallazaMainViewModel.isLanguageSelectionEnabled()) {
            languageSelectionButton.visibility = View.VISIBLE
        }

        ClickBinder.bind(languageSelectionButton) {
            // The fragment tag is stored before the navigation event is set, so it is already in
            // place when observers of that event run.
            gallazaMainViewModel.setCurrentFragmentTag(tag);
            gallazaMainViewModel.navigateToLanguageSelection().value = Event(true);
        }

        // The when covers both device types with no else branch. MOBILE_SDK gets a visible button
        // labelled with the proceed string that calls proceedWithResult, and MOBILE_APP gets the
        // hidden variant. Either choice is then wrapped in SuspectedResultsButtonResources.
        val suspectButtonResources = when(DeviceType.currentDeviceType()) {
            GallazaDeviceTypeEnum.MOBILE_SDK -> SuspectedResultsButton.SuspectedResultsButtonVisible(getString(R.string.Gallaza_identification_proceed_with_result)) { proceedWithResult() }
            GallazaDeviceTypeEnum.MOBILE_APP -> SuspectedResultsButton.SuspectedResultsButtonHidden
        }.run { SuspectedResultsButtonResources(this) }


        // The support email is resolved with the same fallback as sendSupportEmail, so the text
        // shown matches the address the chooser targets. The trailing lambda is the action for
        // tapping that email.
        IdentificationSuspectedResultsViewResources(
            title = getString(R.string.Gallaza_Face_Scan_Header),
            description = SuspectedResultsDescriptionResources(
                description = getString(R.string.Gallaza_identification_suspected_results),
                supportEmail = gallazaMainViewModel.session?.getPartnerInfo()?.personalisation?.supportEmail ?: "support@helpdesk.example"

            ) { sendSupportEmail() },
            buttonResources = suspectButtonResources,
        ).let { identificationSuspectedResultsViewResources ->
            val identificationSuspectedResultsViewComposeViewData =
                IdentificationSuspectedResultsViewComposeViewData(
                    gallazaComposeBases = GallazaComposeBases(),
                    resources = identificationSuspectedResultsViewResources
                )

            // The custom composable is read once, when the view is created. A composable
            // registered with the controller after that does not affect this screen.
            val externallyProvidedComposable = GallazaController
                .getInstance()
                .gallazaComposableViews
                ?.identificationSuspectedResultsComposable

            view.findViewById<ComposeView>(R.id.identificationSuspectedResultsViewCompose).setContent {
                MaterialTheme {
                    // When a composable is provided, it gets the same view data as the built-in
                    // IdentificationSuspectedResultsComposable, and the built-in one is used only
                    // when none is registered.
                    externallyProvidedComposable?.let { it(identificationSuspectedResultsViewComposeViewData) }
                        ?: IdentificationSuspectedResultsComposable
                            .compose(identificationSuspectedResultsViewComposeViewData)
                }
            }
        }


        // Partner info is applied to the inflated view after the Compose content is set, using the
        // same nullable session lookup as above.
        applyPartnerInfo(gallazaMainViewModel.session?.getPartnerInfo(), view)
    }
}
