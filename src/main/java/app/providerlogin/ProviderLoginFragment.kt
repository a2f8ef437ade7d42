/*
 * Shows a provider user name and password form and sends the entered credentials to the
 * activity-scoped view model's credential check. Both fields share one text watcher, which after
 * every edit updates the hints, the password visibility button and the continue button. Small
 * listener classes at the end hold the fragment and forward clicks and focus changes to its public
 * methods. submitCredentials locks the form, shows the loading animation and adds a back callback
 * tied to this fragment, and unlock is the shown way to lift all of that. onViewCreated must run
 * before any handler, since it sets every lateinit view and the view model.
 */
package app.providerlogin

import com.gallaza.gallazaSdk.R
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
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
import com.gallaza.gallazaSdk.navigation.domain.models.GallazaFlowType
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderCredentials
import com.gallaza.gallazaSdk.providerselection.ui.models.UrjanetFlowTypeEnum
import ui.click.ClickBinder

internal class ProviderLoginFragment : BaseFragment() {

    internal var passwordShown: Boolean = false

    private lateinit var backButton: ImageView

    private lateinit var nameHint: TextView
    private lateinit var passwordHint: TextView

    private lateinit var nameEditText: EditText
    internal lateinit var passwordEditText: EditText

    private lateinit var continueButton: Button
    private lateinit var loadingSpinner: LottieAnimationView
    internal lateinit var passwordVisibilityButton: ImageView
    private lateinit var languageSelectionButton: AppCompatImageView

    internal lateinit var gallazaMainViewModel: GallazaMainViewModel
    /**
     * Nullable, and every log call here uses a safe call, so events are skipped without error when
     * the view model gives no handler.
     */
    private var loggingUseCase: GallazaInternalLoggingHandlerUseCase? = null

    /**
     * Handed to the base class through getBackPressedCallback, and turns a back press into a view
     * model event.
     */
    private val backCallback = BackPressedCallback()
    /**
     * Null until the first submit. It holds the callback that submitCredentials adds, so unlock
     * can remove it.
     */
    private var lockBackCallback: OnBackPressedCallback? = null
    /**
     * A single instance serves both fields, so an edit in either one re-checks the state of both.
     */
    private val loginTextWatcher: LoginTextWatcher = LoginTextWatcher()

    override fun getBackPressedCallback(): OnBackPressedCallback = backCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.provider_login_layout, container, false)

    private inner class LoginTextWatcher : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        // Only the after-edit hook acts. Both handlers read the current text of both fields, so it
        // does not matter which field changed.
        override fun afterTextChanged(text: Editable?) {
            hintHandler()
            continueEnabledHandler()
        }
    }

    /**
     * Passing true enables the callback as soon as it is built.
     */
    private inner class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            loggingUseCase?.logEvent(GallazaLoggingTypeEnum.PROVIDERLOGIN.tag, "backButtonPressed")
            gallazaMainViewModel.backPressedEvent.value = Event(true)
        }
    }

    /**
     * Continue is enabled only when both fields have text. For example, name "a" with an empty
     * password leaves it disabled at alpha 0.4. A single space counts as text, since only
     * emptiness is checked.
     */
    private fun continueEnabledHandler() {
        if (!nameEditText.text.toString().isEmpty() && !passwordEditText.text.toString()
                .isEmpty()
        ) {
            continueButton.isEnabled = true
            continueButton.alpha = 1f
        } else {
            continueButton.isEnabled = false
            continueButton.alpha = .4f
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each hint's layout space, so the fields do not shift when a
     * hint appears.
     */
    private fun hintHandler() {
        if (nameEditText.text.toString().isEmpty()) {
            nameHint.visibility = View.INVISIBLE
        } else {
            nameHint.visibility = View.VISIBLE
        }

        if (passwordEditText.text.toString().isEmpty()) {
            passwordHint.visibility = View.INVISIBLE
            // The reveal button is hidden whenever there is no password to reveal.
            passwordVisibilityButton.visibility = View.INVISIBLE
        } else {
            passwordHint.visibility = View.VISIBLE
            passwordVisibilityButton.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this fragment shares the same instance with the host and the
        // other screens in it.
        gallazaMainViewModel = ViewModelProvider(requireActivity())[GallazaMainViewModel::class.java]
        loggingUseCase = gallazaMainViewModel.loggingHandler

        backButton = view.findViewById(R.id.ivBackButton)

        val providerInProvider: TextView = view.findViewById(R.id.tvNoProvider1)
        val yourProfileDetails: TextView = view.findViewById(R.id.tvNoProvider2)
        nameEditText = view.findViewById(R.id.etProviderUsername)
        passwordEditText = view.findViewById(R.id.etProviderUsername2)
        continueButton = view.findViewById(R.id.btnConfirmContinue)
        passwordVisibilityButton = view.findViewById(R.id.ivShowPassword)
        nameHint = view.findViewById(R.id.tvUsernamePasswordHint)
        passwordHint = view.findViewById(R.id.tvPasswordHint)
        loadingSpinner = view.findViewById(R.id.lottieLoadingAnimation)
        languageSelectionButton = view.findViewById(R.id.btnOpenLanguagesList)

        val userDetails = gallazaMainViewModel.session
        // With a null session the comparison fails and the back button stays visible.
        if (userDetails?.getFlowType() == GallazaFlowType.RETAKE) {
            backButton.visibility = View.INVISIBLE
        }
        // Only ever switched to visible here; otherwise the layout's own visibility stands.
        if (gallazaMainViewModel.isLanguageSelectionEnabled()) {
            languageSelectionButton.visibility = View.VISIBLE
        }

        nameEditText.addTextChangedListener(loginTextWatcher)
        passwordEditText.addTextChangedListener(loginTextWatcher)
        // Action code 1 makes ClickHandler call prepareLogin.
        languageSelectionButton.setOnClickListener(ClickHandler(this, 1))
        ClickBinder.bind(backButton, ProviderLoginClickListener(this))
        continueButton.setOnClickListener(ContinueButtonClickListener(this))
        // Field code 1 makes FocusHandler call onNameFocusChanged.
        nameEditText.onFocusChangeListener = FocusHandler(this, 1)
        passwordEditText.onFocusChangeListener = Keywords(this)
        ClickBinder.bind(passwordVisibilityButton, ProviderPasswordVisibilityToggle(this))

        applyPartnerInfo(gallazaMainViewModel.session?.getPartnerInfo(), view)
    }

    override fun onResume() {
        super.onResume()
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.PROVIDERLOGIN.tag, "onResume")
    }

    override fun onDestroy() {
        super.onDestroy()
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.PROVIDERLOGIN.tag, "onDestroy")
    }

    fun submitCredentials() {
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.PROVIDERLOGIN.tag, "continueButtonPressed")
        // Masks the password again before the check, so a password shown through the toggle is
        // hidden while loading.
        passwordEditText.transformationMethod = PasswordTransformationMethod.getInstance()
        // Disabling the fields and the continue button blocks edits and a second submit while the
        // check runs. unlock reverses these steps.
        nameEditText.isEnabled = false
        passwordEditText.isEnabled = false
        continueButton.isEnabled = false
        continueButton.alpha = .4f
        passwordVisibilityButton.visibility = View.INVISIBLE
        loadingSpinner.visibility = View.VISIBLE

        backButton.isEnabled = false
        languageSelectionButton.isEnabled = false
        // take over back presses while the credentials are being checked
        lockBackCallback = requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressed = EmptyBackCallbackAction)

        // The text is read at the moment of submitting. The provider id is null when no provider
        // is stored.
        val providerCredentials = ProviderCredentials(gallazaMainViewModel.gallazaSettings.authToken, nameEditText.text.toString(), passwordEditText.text.toString(), gallazaMainViewModel.storeUserDetailsDetails.getProvider()?.providerId)

        // In the regular flow type, the login use case, if it exists, gets an empty callback
        // before the login starts.
        if (gallazaMainViewModel.getUrjanetFlowType() == UrjanetFlowTypeEnum.REGULAR) {
            gallazaMainViewModel.urjanetLoginUseCase?.setProviderLoginCallback { }
        }

        // The host must be an GallazaMainActivity, or the cast throws. The flag is true only for a
        // retake that only needs login.
        gallazaMainViewModel.checkProviderCredentialsUseCase.loginWithStatus(requireActivity() as GallazaMainActivity, providerCredentials, gallazaMainViewModel.getUrjanetFlowType() == UrjanetFlowTypeEnum.RETAKE_ONLY_LOGIN
            )
    }

    /** Gives a sent login back to the user (a retry, or back from an MFA screen): the lock that submitting set is lifted. */
    fun unlock() {
        // Does nothing if no submit has happened, because the reference is null.
        lockBackCallback?.remove()
        nameEditText.isEnabled = true
        passwordEditText.isEnabled = true
        loadingSpinner.visibility = View.GONE
        backButton.isEnabled = true
        languageSelectionButton.isEnabled = true
        // The handlers run again instead of enabling continue directly, so the button and the
        // reveal icon match the text now in the fields.
        hintHandler()
        continueEnabledHandler()
    }

    fun prepareLogin() {
        // The tag is stored before the navigation event is set, so it is already in place when
        // that event is handled.
        gallazaMainViewModel.setCurrentFragmentTag(tag)
        gallazaMainViewModel.navigateToLanguageSelection().value = Event(true)
    }

    fun onPasswordFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // Focus gets the bordered background and losing focus restores the plain one. The name
            // field follows the same pattern.
            passwordEditText.background = ContextCompat.getDrawable(requireContext(), R.drawable.edittext_background_border)
        } else {
            passwordEditText.background = ContextCompat.getDrawable(requireContext(), R.drawable.edittext_background)
        }
    }

    fun onNameFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            nameEditText.background = ContextCompat.getDrawable(requireContext(), R.drawable.edittext_background_border)
        } else {
            nameEditText.background = ContextCompat.getDrawable(requireContext(), R.drawable.edittext_background)
        }
    }
}

/** The login form's continue button submits the credentials. */
internal class ContinueButtonClickListener(private val fragment: ProviderLoginFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.submitCredentials()
    }
}

/** Swaps the password field's border as it gains or loses focus. */
internal class Keywords(private val fragment: ProviderLoginFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        fragment.onPasswordFocusChanged(hasFocus)
    }
}

/**
 * Swaps a login field's border as it gains or loses focus; field 1 is the user name field.
 */
internal class FocusHandler(
    private val fragment: ProviderLoginFragment,
    private val field: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Any field code other than 1 is ignored.
        when (field) {
            1 -> fragment.onNameFocusChanged(hasFocus)
        }
    }
}

/**
 * A click on the login screen: action 1 (the language button) opens the language selection.
 */
internal class ClickHandler(
    private val fragment: ProviderLoginFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any action code other than 1 is ignored.
        when (action) {
            1 -> fragment.prepareLogin()
        }
    }
}
