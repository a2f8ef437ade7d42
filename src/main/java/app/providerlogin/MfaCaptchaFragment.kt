/*
 * Shows a captcha image taken from the shared view model's current login response and lets the
 * user type and submit the answer. onViewCreated must run first: it gets the activity-scoped
 * GallazaMainViewModel, binds the lateinit views, wires the listeners and decodes the Base64
 * image, and every later handler relies on those fields. Submitting locks the screen and hands the
 * typed text to the view model as a CAPTCHA MFA response. Back presses and the language button are
 * routed through events on the same view model.
 */
package app.providerlogin

import com.gallaza.gallazaSdk.R
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import events.Event
import flow.GallazaMainViewModel
import com.airbnb.lottie.LottieAnimationView
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodEnum
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFACaptcha
import ui.click.ClickBinder

class MfaCaptchaFragment : BaseFragment() {
    private lateinit var gallazaMainViewModel: GallazaMainViewModel
    private lateinit var mfaCaptchaInputField: EditText
    private lateinit var mfaCaptchaHint: TextView
    private lateinit var mfaCaptchaImageView: ImageView
    private lateinit var mfaCaptchaContinueButton: Button
    private lateinit var languageSelectionButton: AppCompatImageView
    private lateinit var backButtonV2: ImageView
    private lateinit var loadingSpinner: LottieAnimationView
    /**
     * Stays null until onViewCreated copies it from the view model, so each logEvent call uses a
     * safe call and does nothing before then.
     */
    private var loggingUseCase: GallazaInternalLoggingHandlerUseCase? = null

    private val inputTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

        // Reads the field itself rather than the editable. Empty text hides the hint and disables
        // the continue button at 0.4 alpha. Any non-empty text, even a single space, shows the
        // hint and enables the button.
        override fun afterTextChanged(editable: Editable?) {
            if (mfaCaptchaInputField.text.toString().isEmpty()) {
                mfaCaptchaHint.visibility = View.INVISIBLE
                mfaCaptchaContinueButton.isEnabled = false
                mfaCaptchaContinueButton.alpha = 0.4f
            } else {
                mfaCaptchaHint.visibility = View.VISIBLE
                mfaCaptchaContinueButton.isEnabled = true
                mfaCaptchaContinueButton.alpha = 1f
            }
        }
    }

    override fun getBackPressedCallback(): OnBackPressedCallback = backPressedCallback

    /**
     * Created enabled. It logs the press, then posts the same backPressedEvent that the on-screen
     * back button posts.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            loggingUseCase?.logEvent(
                GallazaLoggingTypeEnum.MFACAPTCHAMETHOD.tag,
                "backButtonPressed"
            )
            gallazaMainViewModel.backPressedEvent.value = Event(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mfa_captcha_view, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.MFACAPTCHAMETHOD.tag, "onDestroy")
    }

    override fun onResume() {
        super.onResume()
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.MFACAPTCHAMETHOD.tag, "onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to requireActivity() returns the instance shared with the host activity, so
        // flowController and session reflect the flow already in progress.
        gallazaMainViewModel = ViewModelProvider(requireActivity())[GallazaMainViewModel::class.java]
        loggingUseCase = gallazaMainViewModel.loggingHandler

        backButtonV2 = view.findViewById(R.id.mfa_captcha_back_button_v2)
        mfaCaptchaInputField = view.findViewById(R.id.mfa_captcha_input_field)
        mfaCaptchaHint = view.findViewById(R.id.mfa_captcha_input_hint)
        mfaCaptchaImageView = view.findViewById(R.id.mfa_captcha_imageView)
        mfaCaptchaContinueButton = view.findViewById(R.id.mfa_captcha_continue_button)
        loadingSpinner = view.findViewById(R.id.mfa_captcha_loading_spinner)
        languageSelectionButton = view.findViewById(R.id.mfa_captcha_language_button)

        mfaCaptchaInputField.addTextChangedListener(inputTextWatcher)
        // Posts the same event as the system back callback but logs nothing.
        ClickBinder.bind(backButtonV2) { gallazaMainViewModel.backPressedEvent.value = Event(true) }
        languageSelectionButton.setOnClickListener {
            closeCaptchaScreen()
        }

        mfaCaptchaContinueButton.setOnClickListener {
            submitCaptcha()
        }

        mfaCaptchaInputField.setOnFocusChangeListener(::onInputFocusChanged)

        // The button is only ever made visible here, never hidden, so otherwise it keeps its
        // layout visibility.
        if (gallazaMainViewModel.isLanguageSelectionEnabled()) {
            languageSelectionButton.visibility = View.VISIBLE
        }

        // Requires the current login response to be a UrjanetMFACaptcha. The cast throws for any
        // other type, and also when flowController or its response is null.
        val mfaCaptcha = gallazaMainViewModel.flowController
            ?.loginResponse as UrjanetMFACaptcha
        val captchaImage = mfaCaptcha.captchaImage

        if (captchaImage != null){
            // Flag 0 is Base64.DEFAULT. decode throws on malformed input. decodeByteArray returns
            // null for bytes that are not an image, which leaves the image view empty.
            val decodeByte = Base64.decode(captchaImage, 0)
            mfaCaptchaImageView.setImageBitmap(BitmapFactory.decodeByteArray(decodeByte, 0, decodeByte.size));
        }

        applyPartnerInfo(gallazaMainViewModel.session?.partnerInfo, view)
    }

    internal fun closeCaptchaScreen() {
        // Stores this fragment's tag in the view model before the navigation event is posted.
        gallazaMainViewModel.setCurrentFragmentTag(tag)
        gallazaMainViewModel.navigateToLanguageSelection().value = Event(true)
    }

    private fun onInputFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus){
            mfaCaptchaInputField.background = ContextCompat.getDrawable(requireContext(), R.drawable.custom_edittext_will_focus_background)
        }else {
            mfaCaptchaInputField.background = ContextCompat.getDrawable(requireContext(), R.drawable.custom_edittext_background)
        }
    }

    internal fun submitCaptcha() {
        // Locks the button, input, back and language controls so the answer cannot be sent twice
        // or left mid-request. Nothing in this fragment re-enables them.
        mfaCaptchaContinueButton.isEnabled = false
        mfaCaptchaContinueButton.alpha = 0.4f

        loadingSpinner.visibility = View.VISIBLE
        mfaCaptchaInputField.isEnabled = false

        backButtonV2.isEnabled = false
        languageSelectionButton.isEnabled = false

        // The dispatcher calls the most recently added enabled callback first. This empty
        // callback, tied to this fragment's lifecycle, therefore swallows back presses from now
        // on, ahead of backPressedCallback.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            //disables back press
        }

        loggingUseCase?.logEvent(
            GallazaLoggingTypeEnum.MFACAPTCHAMETHOD.tag,
            "continueButtonPressed"
        )
        // The activity cast throws if the host is not a GallazaMainActivity.
        gallazaMainViewModel.submitMFAResponse(
            MFAMethodEnum.CAPTCHA.value,
            mfaCaptchaInputField.text.toString(),
            requireActivity() as GallazaMainActivity
        )
    }
}
