/*
 * Shows a partner's privacy policy in a WebView and records the user's consent to it.
 * onViewCreated binds the views and click handlers, picks the policy HTML for the current language
 * (falling back to English) and loads it. Agreeing locks the controls, plays a loading animation
 * and submits consent through the view model, whose callback then routes to the questionnaire, the
 * provider list or provider login. The close button, system back and the reject dialog's close
 * button all go through onClosePressed, which does nothing once a submission has begun.
 */
package privacy.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import flow.GallazaMainViewModel
import app.privacy.findPolicyForLocale
import com.airbnb.lottie.LottieAnimationView
import com.github.ybq.android.spinkit.SpinKitView
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.features.privacypolicy.domain.models.SubmitPrivacyPolicy
import ui.click.bind
import events.Event
import base.BaseFragment
import java.util.Locale

class PrivacyPolicyFragment : BaseFragment() {
    override fun getBackPressedCallback(): OnBackPressedCallback = backPressedCallback

    /**
     * Returned from getBackPressedCallback, so system back behaves like the close button and goes
     * through the same clickability gate.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onClosePressed()
        }
    }

    private lateinit var gallazaMainViewModel: GallazaMainViewModel

    private lateinit var privacyPolicyTitle: TextView
    internal lateinit var privacyPolicy: WebView
    private lateinit var backButtonV2: ImageView
    private lateinit var loadingSpinner: LottieAnimationView
    private lateinit var agreeButton: Button
    private lateinit var disagreeButton: AppCompatImageView
    private lateinit var disagreeButtonTitle: TextView
    private var infoButton: AppCompatImageView? = null
    private var dialog: AlertDialog? = null
    internal var spinner: SpinKitView? = null

    /**
     * A locale chosen in the settings overrides the device language. For example, a device set to
     * "de" with selectedLocale "fr" yields "fr", and a null selectedLocale yields "de".
     */
    private val language: String
        get() = Locale.getDefault().language.let { language ->
            gallazaMainViewModel.gallazaSettings.selectedLocale?.let {
                it
            } ?: language
        }

    private fun submitPrivacyPolicy(policyLanguage: String) {
        val submitPrivacyPolicy = SubmitPrivacyPolicy(policyLanguage, true)

        // Clearing backButtonV2.isClickable also turns onClosePressed into a no-op, so back cannot
        // leave the screen while consent is being submitted.
        backButtonV2.isClickable = false
        backButtonV2.isFocusable = false
        agreeButton.isEnabled = false
        agreeButton.alpha = 0.4f
        agreeButton.isClickable = false
        agreeButton.isFocusable = false
        disagreeButton.isClickable = false
        disagreeButton.isFocusable = false
        infoButton?.isClickable = false
        infoButton?.isFocusable = false

        loadingSpinner.playAnimation()
        loadingSpinner.visibility = View.VISIBLE
        // onPrivacyPolicyDone runs only as this callback, after the view model has handled the
        // submission.
        gallazaMainViewModel.submitPrivacyPolicy(submitPrivacyPolicy) { onPrivacyPolicyDone() }
    }

    private fun onPrivacyPolicyDone() {
        // The consent is in: the policy screen leaves, over the screen that comes next.
        gallazaMainViewModel.navigateToPrivacyPolicy().value = Event(false)
        val session = gallazaMainViewModel.session

        // If a questionnaire is required but not yet completed, the session is started and
        // provider routing is skipped entirely.
        if (session?.partnerInfo?.isQuestionnaireRequired == true) {
            if (!gallazaMainViewModel.storeUserDetails.internalSettings.completed) {
                gallazaMainViewModel.startSession {}
                return
            }
        }


        // Otherwise, providerSelectionRequired decides between loading the provider list and going
        // straight to provider login.
        if (gallazaMainViewModel.session?.partnerInfo?.providerSelectionRequired == true) {
            gallazaMainViewModel.fetchProviders()
        } else {
            (requireActivity() as GallazaMainActivity).showProviderLogin()
        }
    }

    private fun onClosePressed() {
        // Clickability of the back button doubles as the flag for whether a submission is already
        // in progress.
        if (backButtonV2.isClickable) {
            gallazaMainViewModel.gallazaInternalLoggingHandler.logEvent(GallazaLoggingTypeEnum.PRIVACYPOLICY.tag, "onClosePressed")
            (activity as GallazaMainActivity).quizPresenter.execute()
        }
    }

    private fun showDisagreeDialog() {
        // Prevents a second reject dialog from stacking on top of one that is already visible.
        if (dialog?.isShowing != true) {
            val builder = AlertDialog.Builder(requireContext(), R.style.FragmentDialogTheme)

            val dialogView = layoutInflater.inflate(R.layout.dialog_reject, null)

            val positiveButton = dialogView.findViewById<Button>(R.id.privacy_policy_reject_dialog_positive_button)
            val closeButton = dialogView.findViewById<AppCompatImageView>(R.id.privacy_policy_reject_info_close)

            positiveButton.bind { dialog?.dismiss() }
            // Closing from the reject dialog both dismisses it and exits the flow, in the same way
            // as the close button.
            closeButton.bind {
                dialog?.dismiss()
                onClosePressed()
            }

            builder.setView(dialogView)
            dialog = builder.create()
            // Without cancel, only the dialog's two buttons can dismiss it.
            dialog?.setCancelable(false)
            dialog?.show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_document_info_new, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Requires the host activity to be GallazaMainActivity, because the cast throws otherwise.
        gallazaMainViewModel = (activity as GallazaMainActivity).mainViewModel
        gallazaMainViewModel.loadingStateEvent().value = Event(true)

        privacyPolicyTitle = view.findViewById(R.id.privacy_policy_fragment_title)
        privacyPolicy = view.findViewById(R.id.privacy_policy_webview)
        backButtonV2 = view.findViewById(R.id.close_button)
        agreeButton = view.findViewById(R.id.privacy_policy_agree_button)
        disagreeButton = view.findViewById(R.id.privacy_policy_disagree_button)
        disagreeButtonTitle = view.findViewById(R.id.disagree_button_title)
        loadingSpinner = view.findViewById(R.id.privacy_policy_loading_animation)
        infoButton = view.findViewById(R.id.info_button)
        spinner = view.findViewById(R.id.docinfo_spinner)

        backButtonV2.bind {
            onClosePressed()
        }

        agreeButton.bind {
            language.let {
                val findPolicyForLocale = findPolicyForLocale(
                    it,
                    gallazaMainViewModel.session?.partnerInfo?.personalisation?.privacyPolicyViews
                )

                // The second value of the pair tells whether the locale has its own policy. If it
                // does not, consent is recorded as "en", even when some text was found.
                val languageHasPolicy = findPolicyForLocale.second
                val text = findPolicyForLocale.first
                    ?: gallazaMainViewModel.session?.partnerInfo?.personalisation?.privacyPolicyViews?.en

                // Submit as English when no policy text exists for the current language
                if (text == null || !languageHasPolicy) {
                    // The result of submitPrivacyPolicy is Unit, so this return simply ends the
                    // click handler early.
                    return@bind submitPrivacyPolicy("en")
                }

                submitPrivacyPolicy(it)
            }
        }

        infoButton?.bind {
            gallazaMainViewModel.showInfo(tag) ; gallazaMainViewModel.setInfoVisible(true)
        }

        disagreeButton.bind {
            showDisagreeDialog()
        }

        applyPartnerInfo(gallazaMainViewModel.session?.partnerInfo, view)
        backButtonV2.setImageResource(R.drawable.icon_back_default)
        if (gallazaMainViewModel.isInfoButtonEnabled) infoButton?.visibility = View.VISIBLE

        // Despite its name, this holds the policy HTML for the language, or the English HTML as a
        // fallback, and not a language code.
        val policyLanguage = language.let {
            val text = findPolicyForLocale(
                it,
                gallazaMainViewModel.session?.partnerInfo?.personalisation?.privacyPolicyViews
            ).first
            text ?: gallazaMainViewModel.session?.partnerInfo?.personalisation?.privacyPolicyViews?.en
        }

        with(privacyPolicy) {
            setBackgroundColor(Color.TRANSPARENT)
            with(settings) {
                setBuiltInZoomControls(true)
                setDisplayZoomControls(false)
            }
            webChromeClient = WebChromeClient()
            // The client hides the spinner and shows the WebView once the page has loaded.
            webViewClient = PrivacyWebViewClient(fragment = this@PrivacyPolicyFragment)
            with(settings) {
                javaScriptEnabled = true
                loadWithOverviewMode = true
            }
            // When neither a localised nor an English policy exists, nothing is loaded and the
            // spinner is never hidden by the client.
            policyLanguage?.let { loadData(it, "text/html", "utf-8") }
        }

        privacyPolicyTitle.text = getString(R.string.privacyPolicy_title)
        agreeButton.text = getString(R.string.privacyPolicy_agree_button)
        disagreeButtonTitle.text = getString(R.string.privacyPolicy_disagree_button)
    }
}
