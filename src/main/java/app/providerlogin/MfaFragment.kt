/*
 * Runs the multi-factor step of a provider login. The screen takes one of four forms: one-time
 * code, security question, push notification or pass code, chosen by the login response held in
 * the activity-scoped view model. onViewCreated binds the views, sets the input type, texts and
 * hints for that response type, and wires the listeners. The text watcher then allows Continue
 * only while the field holds text. Continue locks the screen and either opens the activity's
 * notification dialog or sends the challenge and typed value to the view model. System back and
 * the on-screen arrow share one callback that logs and posts a back event.
 */
package app.providerlogin

import base.BaseFragment
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProvider
import flow.GallazaMainViewModel
import androidx.core.content.ContextCompat as ResourceCompat
import com.airbnb.lottie.LottieAnimationView
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFANotification
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFAOneTimeCode
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFAPassCode
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFAQuestion
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFARequired
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import ui.click.ClickBinder
import events.Event

@StabilityInferred(parameters = 0)
class MfaFragment : BaseFragment() {
    /**
     * Every lateinit view below is assigned in onViewCreated, so no method here may touch them
     * before the view exists.
     */
    private lateinit var mfaExternalPhoneImagView: ImageView
    private lateinit var mfaMethodDescription: TextView
    private lateinit var mfaMethodTitle: TextView
    private lateinit var mfaHint: TextView
    private lateinit var backButtonV2: ImageView
    private lateinit var loadingSpinner: LottieAnimationView
    private lateinit var mfaInputField: EditText
    private lateinit var languageSelectionButton: AppCompatImageView

    /**
     * Nullable: each log call uses ?., so when the view model supplies no handler, nothing is
     * logged and nothing fails.
     */
    private var loggingUseCase: GallazaInternalLoggingHandlerUseCase? = null
    private lateinit var mfaContinueButton: Button
    private lateinit var gallazaMainViewModel: GallazaMainViewModel

    /**
     * Enabled from construction. It reads gallazaMainViewModel, so it may only run after
     * onViewCreated has assigned it. MfaBackClickHandler calls it directly, so the arrow button
     * and system back behave the same.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            loggingUseCase?.logEvent(GallazaLoggingTypeEnum.MFAGENERALMETHOD.tag, "backButtonPressed")
            gallazaMainViewModel.backPressedEvent.value = Event(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.mfa_view_v2, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this fragment shares the view model instance, and its flow
        // controller and session, with the activity.
        gallazaMainViewModel = ViewModelProvider(requireActivity()).get(GallazaMainViewModel::class.java)

        this.loggingUseCase = gallazaMainViewModel.loggingHandler

        backButtonV2 = view.findViewById(R.id.backButtonV2)
        mfaMethodTitle = view.findViewById(R.id.mfaMethodTitle)
        mfaMethodDescription = view.findViewById(R.id.mfaMethodDescription)
        mfaInputField = view.findViewById(R.id.mfaInputField)
        mfaHint = view.findViewById(R.id.mfaHint)
        loadingSpinner = view.findViewById(R.id.loadingSpinner)
        mfaContinueButton = view.findViewById(R.id.mfaContinueButton)
        mfaExternalPhoneImagView = view.findViewById(R.id.mfaExternalPhoneImageView)
        languageSelectionButton = view.findViewById(R.id.languageSelectionButton)

        // Show language selection button if it's configured
        if (gallazaMainViewModel.isLanguageSelectionEnabled()) {
            languageSelectionButton.visibility = View.VISIBLE
        }

        // mfaInputWatcher is declared further down but initialised during construction, so it
        // already exists when it is attached here.
        mfaInputField.addTextChangedListener(mfaInputWatcher)

        // The arrow's click goes through MfaBackClickHandler to the same callback as a system back
        // press.
        ClickBinder.bind(backButtonV2, MfaBackClickHandler(this))
        languageSelectionButton.setOnClickListener {
            onResetRequested()
        }
        mfaContinueButton.setOnClickListener {
            onContinueClicked()
        }
        mfaInputField.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            onMfaInputFocusChanged(hasFocus)
        }

        // Requires the flow controller's login response to be an UrjanetMFARequired. Its concrete
        // subtype decides every text and input setting below.
        val mfaFlow = gallazaMainViewModel.flowController?.loginResponse as UrjanetMFARequired

        // Based on mfa flow build screen
        when (mfaFlow) {
            is UrjanetMFAOneTimeCode -> {
                mfaInputField.inputType = InputType.TYPE_CLASS_NUMBER
                mfaMethodTitle.text = getString(R.string.GALLAZA_Text268MFAOneTimeCodeTitle)

                // The description is followed by a space so the known code appended next does not
                // touch the last word.
                val descriptionWithHighlight = SpannableStringBuilder(getString(R.string.GALLAZA_Text268MFAOneTimeCodeDescription)).append(" ")

                // Requires the one-time-code response to carry knownCodeOption, which is shown to
                // the user in the description.
                val knownCode = (mfaFlow as UrjanetMFAOneTimeCode).knownCodeOption!!

                val highlightColor = ForegroundColorSpan(
                    ResourceCompat.getColor(
                        requireContext(),
                        R.color.GALLAZA_color_primary
                    )
                )
                // Both span starts equal the length before the code is appended. For example, an
                // 18-character description plus the space gives 19; a 7-character code then makes
                // the text 26 long. Bold and colour both cover 19 to 26, so only the code is
                // highlighted.
                val colorStart = descriptionWithHighlight.length
                val bold = StyleSpan(Typeface.BOLD)
                val boldStart = descriptionWithHighlight.length

                // Manually building a string to add highlighting
                descriptionWithHighlight.append(knownCode)
                // INCLUSIVE_EXCLUSIVE means text inserted at the start of the range takes the
                // style, while text added at its end does not.
                descriptionWithHighlight.setSpan(
                    bold,
                    boldStart,
                    descriptionWithHighlight.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                descriptionWithHighlight.setSpan(
                    highlightColor,
                    colorStart,
                    descriptionWithHighlight.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                mfaMethodDescription.text = descriptionWithHighlight
                mfaHint.text = getString(R.string.GALLAZA_Text268MFAOneTimeCodeHint)
                mfaInputField.setHint(R.string.GALLAZA_Text268MFAOneTimeCodeHint)
            }
            is UrjanetMFAQuestion -> {
                mfaInputField.inputType = InputType.TYPE_CLASS_TEXT
                mfaMethodTitle.text = getString(R.string.GALLAZA_Text268MFAQuestionTitle)
                mfaMethodDescription.text = (mfaFlow as UrjanetMFAQuestion).question
                mfaInputField.setHint(R.string.GALLAZA_Text268MFAQuestionHint)
                mfaHint.text = getString(R.string.GALLAZA_Text268MFAQuestionHint)
            }
            is UrjanetMFANotification -> {
                // No text is needed for a notification, so Continue is enabled at once at full
                // opacity instead of waiting for the watcher.
                mfaMethodTitle.text = getString(R.string.GALLAZA_Text268MFANotificationTitle)
                mfaMethodDescription.text = getString(R.string.GALLAZA_Text268MFANotificationDescription)
                mfaHint.visibility = View.INVISIBLE // INVISIBLE keeps the view's space in the layout
                mfaInputField.visibility = View.INVISIBLE // INVISIBLE keeps the view's space in the layout
                mfaContinueButton.isEnabled = true
                mfaContinueButton.alpha = 1f
                mfaExternalPhoneImagView.visibility = View.VISIBLE
            }
            is UrjanetMFAPassCode -> {
                // Capital letters are requested from the keyboard, but whatever the user types is
                // still sent unchanged.
                mfaInputField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                mfaMethodTitle.text = getString(R.string.GALLAZA_Text268MFAPassCodeTitle)
                mfaMethodDescription.text = getString(R.string.GALLAZA_Text268MFAPassCodeDescription)
                mfaHint.text = getString(R.string.GALLAZA_Text268MFAPassCodeHint)
                mfaInputField.setHint(R.string.GALLAZA_Text268MFAPassCodeHint)
            }
        }

        // For the notification case the hint text is never set above, so the log holds whatever
        // the layout gave it.
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.MFAGENERALMETHOD.tag, "hint: ${mfaHint.text}")

        applyPartnerInfo(gallazaMainViewModel.session?.partnerInfo, view)
    }

    private val mfaInputWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Reads the field itself, not s. An empty field hides the hint and dims Continue to 40%
        // opacity; any character shows the hint and restores it.
        override fun afterTextChanged(s: Editable?) {
            if (mfaInputField.text.toString().isEmpty()) {
                mfaHint.visibility = View.INVISIBLE
                mfaContinueButton.isEnabled = false
                mfaContinueButton.alpha = 0.40f
            } else {
                mfaHint.visibility = View.VISIBLE
                mfaContinueButton.isEnabled = true
                mfaContinueButton.alpha = 1f
            }
        }
    }

    /**
     * Locks the UI before branching, so a second tap or a back press cannot act while a response
     * is pending.
     */
    internal fun onContinueClicked() {
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.MFAGENERALMETHOD.tag, "continueButtonPressed")
        loadingSpinner.visibility = View.VISIBLE
        mfaContinueButton.isEnabled = false
        mfaContinueButton.alpha = 0.40f

        // Disable back and language buttons
        backButtonV2.isEnabled = false
        languageSelectionButton.isEnabled = false

        // Adds an empty callback tied to this fragment's lifecycle. Being the latest one added, it
        // takes system back presses and does nothing with them for as long as the fragment lives.
        requireActivity().onBackPressedDispatcher.addCallback(this) {}

        val mfaFlow = gallazaMainViewModel.flowController?.loginResponse as UrjanetMFARequired

        var challenge: String? = null
        var value: String? = null

        when(mfaFlow) {
            is UrjanetMFAQuestion, is UrjanetMFAOneTimeCode, is UrjanetMFAPassCode -> {
                // Smart-cast to the shared supertype. The challenge comes from the response's
                // method, and the value is the raw field text, untrimmed.
                challenge = mfaFlow.method.challenge
                value = mfaInputField.text.toString()
            }
            is UrjanetMFANotification -> {
                (activity as GallazaMainActivity).showNotificationDialog()
                return
            }
        }

        // The value is masked: a non-null value logs as "***" and a null one as "null", so the
        // typed code never reaches the log.
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.MFAGENERALMETHOD.tag, "challenge: $challenge, value: ${value?.let { "***" }}")

        // Freezes the input so the submitted text cannot change while the view model handles it.
        mfaInputField.isEnabled = false

        gallazaMainViewModel.submitMFAResponse(challenge, value, requireActivity() as GallazaMainActivity)
    }

    /**
     * The fragment's tag is stored in the view model before the language-selection event is
     * posted.
     */
    fun onResetRequested() {
        gallazaMainViewModel.setCurrentFragmentTag(tag)
        gallazaMainViewModel.navigateToLanguageSelection().value = Event(true)
    }

    /**
     * Swaps between the focused and normal field backgrounds each time focus changes.
     */
    private fun onMfaInputFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            mfaInputField.background = ResourceCompat.getDrawable(requireContext(), R.drawable.gallaza_idv_input_field_background_focused)
        } else {
            mfaInputField.background = ResourceCompat.getDrawable(requireContext(), R.drawable.gallaza_idv_input_field_background)
        }
    }

    /**
     * Returns the one callback instance, so the base class and MfaBackClickHandler act on the same
     * object.
     */
    override fun getBackPressedCallback(): OnBackPressedCallback = backPressedCallback

    override fun onDestroy() {
        super.onDestroy()

        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.MFAGENERALMETHOD.tag, "onDestroy")
    }

    override fun onResume() {
        super.onResume()

        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.MFAGENERALMETHOD.tag, "onResume")
    }
}

/**
 * The MFA screen's back button does what a system back press does there.
 */
internal class MfaBackClickHandler(private val fragment: MfaFragment) : (View) -> Unit {
    /**
     * Calls handleOnBackPressed directly, bypassing the dispatcher, so the empty callback added in
     * onContinueClicked does not block it.
     */
    override fun invoke(view: View) {
        fragment.getBackPressedCallback().handleOnBackPressed()
    }
}
