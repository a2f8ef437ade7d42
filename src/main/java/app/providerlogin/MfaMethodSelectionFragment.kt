/*
 * Shows the MFA methods offered by the login flow in a spinner and submits the chosen one.
 * onViewCreated gets the activity-scoped GallazaMainViewModel, turns the receiving options of a
 * one-time-code loginResponse into MFAMethodClass entries, and gives them to the spinner adapter.
 * MfaSpinnerSelectionListener then writes the picked option into the view model's
 * storeUserDetailsDetails and enables Continue. submitMfaChallenge reads that stored option back,
 * locks the screen and calls submitMFAResponse. Until submission starts, back presses post
 * Event(true) to the shared backPressedEvent.
 */
package app.providerlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProvider
import flow.GallazaMainViewModel
import base.BaseFragment
import ui.click.ClickBinder
import events.Event
import com.airbnb.lottie.LottieAnimationView
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodClass
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodCode
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodEnum
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodGeneral
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodSecurityQuestion
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFAOneTimeCode
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFARequired
import providerselection.ui.MfaMethodDropdownAdapter

@StabilityInferred(parameters = 0)
class MfaMethodSelectionFragment : BaseFragment() {

    private lateinit var backButtonV2: ImageView
    /**
     * Internal so MfaSpinnerSelectionListener and MfaSpinnerTouchListener can read its selection
     * and swap its background.
     */
    internal lateinit var mfaMethodSelectionMethodSpinner: Spinner
    /**
     * Internal so the selection listener can enable it and restore full opacity once an option is
     * picked; submitMfaChallenge disables it and dims it again.
     */
    internal lateinit var mfaContinueButton: Button
    private lateinit var loadingSpinner: LottieAnimationView

    private lateinit var languageSelectionButton: AppCompatImageView
    /**
     * Spinner entries in adapter order. The selection listener indexes this list by spinner
     * position, so it must be the same list that was given to the adapter. It is filled only for a
     * one-time-code login response.
     */
    internal var mfaMethods: List<MFAMethodClass> = emptyList()
    /**
     * Activity-scoped and assigned in onViewCreated; the back callback and both spinner listeners
     * rely on it already being set.
     */
    internal lateinit var gallazaMainViewModel: GallazaMainViewModel
    /**
     * Null until onViewCreated, so log calls made before then are skipped.
     */
    private var internalLoggingHandler: GallazaInternalLoggingHandlerUseCase? = null
    override fun getBackPressedCallback(): OnBackPressedCallback = backPressedCallback

    /**
     * Enabled from construction, but it uses gallazaMainViewModel, so it must not run before
     * onViewCreated assigns that field.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            internalLoggingHandler?.logEvent(GallazaLoggingTypeEnum.MFAMETHODSELECTION.tag, "backButtonPressed")
            gallazaMainViewModel.backPressedEvent.value = Event(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_select_mfa_method, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        internalLoggingHandler?.logEvent(GallazaLoggingTypeEnum.MFAMETHODSELECTION.tag, "onDestroy")
    }

    override fun onResume() {
        super.onResume()
        internalLoggingHandler?.logEvent(GallazaLoggingTypeEnum.MFAMETHODSELECTION.tag, "onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this fragment shares the instance with the activity and with
        // other fragments that obtain it the same way.
        gallazaMainViewModel = ViewModelProvider(requireActivity()).get(GallazaMainViewModel::class.java)
        internalLoggingHandler = gallazaMainViewModel.loggingHandler

        backButtonV2 = view.findViewById(R.id.backButtonV2)

        val fragmentTitle: TextView = view.findViewById(R.id.titleTextView)
        val fragmentSubtitle: TextView = view.findViewById(R.id.subtitleTextView)
        mfaMethodSelectionMethodSpinner = view.findViewById(R.id.mfaMethodSelectionMethodSpinner)
        val mfaMethodSelectionMethodHeader: TextView = view.findViewById(R.id.mfaMethodSelectionMethodHeader)
        loadingSpinner = view.findViewById(R.id.loadingSpinner)
        mfaContinueButton = view.findViewById(R.id.continueButton)
        languageSelectionButton = view.findViewById(R.id.languageSelectionButton)

        // The button is only ever shown here; when the check is false it keeps whatever visibility
        // the layout gives it.
        if (gallazaMainViewModel.isLanguageSelectionEnabled()) {
            languageSelectionButton.visibility = View.VISIBLE
        }

        ui.click.ClickBinder.bind(backButtonV2, ViewClickHandler(this))

        languageSelectionButton.setOnClickListener {
            openLanguageSelection()
        }

        mfaContinueButton.setOnClickListener {
            submitMfaChallenge()
        }
        val methods = gallazaMainViewModel.flowController?.loginResponse

        val mfaMethodsStringArray = arrayListOf<MFAMethodClass>()

        // Only a one-time-code response fills the list. Any other response leaves mfaMethods as it
        // was, which is empty on first creation. codeReceivingOptions is asserted non-null, so a
        // null list throws.
        if(methods is UrjanetMFAOneTimeCode)
        {
            (methods.codeReceivingOptions!!).forEach { method->
                if(method.contains("question", false))
                {
                    // Matching is case-sensitive and runs in order, so an option containing both
                    // "question" and "password" becomes a question entry. Each matching option
                    // adds its own entry, duplicates included.
                    mfaMethodsStringArray.add(MFAMethodSecurityQuestion("question", R.string.screen_provider_login_mfa_method_question_title, MFAMethodEnum.QUESTION))
                }
                else if (method.contains("password", false))
                {
                    mfaMethodsStringArray.add(MFAMethodCode("password", R.string.screen_provider_login_mfa_method_code_title, MFAMethodEnum.MFA_RESPONSE_CODE_METHOD))
                }
                else
                {
                    // Any other option keeps its raw text; for example, "Text to phone" becomes a
                    // general entry that carries that string.
                    mfaMethodsStringArray.add(MFAMethodGeneral("general", null, method, MFAMethodEnum.MFA_RESPONSE_CODE_METHOD))
                }
            }

            // Copied to a read-only list whose order becomes the spinner's order.
            mfaMethods = mfaMethodsStringArray.toList()
        }


        // The list may be empty here, in which case the spinner shows no entries.
        val mfaSpinnerAdapter = MfaMethodDropdownAdapter(requireContext(), mfaMethods)

        mfaMethodSelectionMethodSpinner.adapter = mfaSpinnerAdapter
        // Both listeners hold this fragment and read its spinner, button and view model directly.
        mfaMethodSelectionMethodSpinner.onItemSelectedListener = MfaSpinnerSelectionListener(this)

        mfaMethodSelectionMethodSpinner.setOnTouchListener(MfaSpinnerTouchListener(this))

        applyPartnerInfo(gallazaMainViewModel.session?.partnerInfo, view)
    }


    private fun openLanguageSelection() {
        // The tag is stored before the navigation event is posted, so anything that reacts to the
        // event can already read it.
        gallazaMainViewModel.setCurrentFragmentTag(tag)
        gallazaMainViewModel.navigateToLanguageSelection().value = Event(true)
    }

    /**
     * The empty back callback added here is tied to this fragment's lifecycle. Because it is added
     * last, the dispatcher chooses it ahead of backPressedCallback.
     */
    private fun submitMfaChallenge() {

        // Disable the screen while the selected MFA method is being submitted.
        loadingSpinner.visibility = View.VISIBLE
        // Dimmed to 0.4 alpha to look disabled; the selection listener restores it to 1.
        mfaContinueButton.isEnabled = false
        mfaContinueButton.alpha = 0.4f
        backButtonV2.isEnabled = false
        languageSelectionButton.isEnabled = false
        // Swallow back presses from now on.
        requireActivity().onBackPressedDispatcher.addCallback(this) { }


        internalLoggingHandler?.logEvent(GallazaLoggingTypeEnum.MFAMETHODSELECTION.tag, "continueButtonPressed")

        val methods = gallazaMainViewModel.flowController?.loginResponse

        // Requires loginResponse to be a UrjanetMFARequired; the cast throws if it is null or of
        // another type.
        val challenge = (methods as UrjanetMFARequired).method.challenge

        // This value is stored by MfaSpinnerSelectionListener. It may be null if no receiving
        // option matched the selected entry's hint.
        val selectedMfaMethod = (gallazaMainViewModel.storeUserDetailsDetails.selectedMfaMethod())

        internalLoggingHandler?.logEvent(GallazaLoggingTypeEnum.MFAMETHODSELECTION.tag, "${"selected: "}${selectedMfaMethod}")

        // Locked so the choice cannot change while the response is being submitted.
        mfaMethodSelectionMethodSpinner.isEnabled = false

        // Requires the host activity to be a GallazaMainActivity; the cast throws otherwise.
        gallazaMainViewModel.submitMFAResponse(challenge, selectedMfaMethod, requireActivity() as GallazaMainActivity)

    }
}
