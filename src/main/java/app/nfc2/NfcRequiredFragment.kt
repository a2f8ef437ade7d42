/*
 * Screen shown when NFC is unavailable, blocking back navigation until NFC can be used. Each
 * onResume checks the NFC adapter again, so returning from system settings re-evaluates the state.
 * With no adapter, the text shows a styled support email. With NFC disabled, the button opens NFC
 * settings behind a non-cancelable dialog. With NFC enabled, control passes to the view model
 * based on partner flags in the session. Views are bound in onCreateView and must exist before
 * onResume runs.
 */
package app.nfc2

import com.gallaza.gallazaSdk.R
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import base.BaseFragment
import events.Event
import flow.GallazaMainViewModel
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import app.gallaza.ui2.MainActivity2
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import ui.click.ClickBinder

class NfcRequiredFragment : BaseFragment() {

    /**
     * Taken from the host activity in onCreate; the later lifecycle methods rely on it being set
     * first.
     */
    internal lateinit var gallazaMainViewModel: GallazaMainViewModel

    private lateinit var nfcRequiredContinueButton: Button
    private lateinit var nfcRequiredTitle: TextView
    private lateinit var nfcRequiredDescription: TextView

    /**
     * Holds at most one dialog; it is dismissed on the next resume in the missing or disabled
     * branches, or in onDestroy.
     */
    private var dialog: AlertDialog? = null
    internal var loggingUseCase: GallazaInternalLoggingHandlerUseCase? = null

    /**
     * Enabled from creation, so every back press is consumed and does nothing.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // no-op, ensures back navigation is skipped
        }
    }

    override fun getBackPressedCallback(): OnBackPressedCallback = backCallback

    private fun showNfcDialog() {
        // Prevents stacking a second dialog if the button is pressed again while one is showing.
        if (dialog?.isShowing == true) return

        val builder = AlertDialog.Builder(requireActivity(), 2132017514)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(2131559083, null)
        builder.setView(dialogView)

        dialog = builder.create()
        // Not cancelable, so the user cannot dismiss it and return to this screen without leaving
        // for settings.
        dialog?.setCancelable(false)
        dialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws ClassCastException if the host activity is not a MainActivity2.
        gallazaMainViewModel = (activity as MainActivity2).mainViewModel
        // Registered with the fragment as lifecycle owner, so the dispatcher drops it when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)

        // May be null, which is why every logging call uses a safe call.
        loggingUseCase = gallazaMainViewModel.loggingHandler
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(2131559112, container, false)

        // The lateinit view fields are assigned here, and onResume reads them.
        nfcRequiredContinueButton = view.findViewById(R.id.button)
        nfcRequiredTitle = view.findViewById(R.id.titleText)
        nfcRequiredDescription = view.findViewById(R.id.descriptionText)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed so the dialog window does not outlive the fragment.
        dialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.NFCREQUIRED.tag, "onPause")
    }

    override fun onResume() {
        super.onResume()

        // The cast is nullable, so a missing NFC service leads to the no-adapter branch.
        val nfcManager = requireActivity().getSystemService(Context.NFC_SERVICE) as NfcManager?
        val adapter = nfcManager?.defaultAdapter

        // A null adapter means the device has no NFC hardware. The button then reports the NFC
        // required error, and the support contact text is shown.
        if (adapter == null) {
            nfcRequiredTitle.text = requireContext().getString(2131952406)
            // Build colored + bold email part
            val email = gallazaMainViewModel.session?.partnerInfo?.personalisation?.supportEmail
                ?: "support@helpdesk.example" // fallback

            val prefix = getString(2131952405)

            val spannable = SpannableStringBuilder(prefix)
                .append(" ")
                .apply {
                    // All three starts equal the length before the email is appended, so the spans
                    // cover only the email. For example, a 7-character prefix plus a space gives
                    // start 8. INCLUSIVE_EXCLUSIVE styles text inserted at the start but not at
                    // the end.
                    val colorStart = length
                    val styleStart = length
                    val underlineStart = length

                    append(email)

                    val color = ContextCompat.getColor(requireContext(), 2131100031)

                    setSpan(
                        UnderlineSpan(),
                        underlineStart,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        styleStart,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(color),
                        colorStart,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

            nfcRequiredDescription.text = spannable
            nfcRequiredContinueButton.text = requireContext().getString(2131952401)
            dialog?.dismiss()
            // The button is bound to an NfcRequiredErrorClick built with this fragment.
            ClickBinder.bind(nfcRequiredContinueButton, NfcRequiredErrorClick(this))
        } else {
            if (!adapter.isEnabled) {
                nfcRequiredTitle.text = requireContext().getString(2131952404)
                nfcRequiredDescription.text = requireContext().getString(2131952403)
                nfcRequiredContinueButton.text = requireContext().getString(2131952400)
                dialog?.dismiss()

                // Logs the event, shows the blocking dialog, then opens NFC settings. On return,
                // onResume runs again and picks the branch matching the new state.
                ClickBinder.bind(nfcRequiredContinueButton) {
                    loggingUseCase?.logEvent(GallazaLoggingTypeEnum.NFCREQUIRED.tag, "goToSettings")
                    showNfcDialog()
                    startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
                }
            } else {
                loggingUseCase?.logEvent(GallazaLoggingTypeEnum.NFCREQUIRED.tag, "nfcEnabled")
                // If the session is null, both flags read false and the final branch posts
                // Event(false) to navigateToProviderSelection.
                if (gallazaMainViewModel.session?.partnerInfo?.isQuestionnaireRequired == true) {
                    gallazaMainViewModel.startSession {}
                } else {
                    val providerSelectionRequired = gallazaMainViewModel.session?.partnerInfo?.providerSelectionRequired == true
                    if (providerSelectionRequired) {
                        gallazaMainViewModel.fetchProviders()
                    } else {
                        gallazaMainViewModel.navigateToProviderSelection().value = Event(false)
                    }
                }
            }
        }
        // Logged after whichever branch ran.
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.NFCREQUIRED.tag, "onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before onResume and may receive null partner info when there is no session.
        applyPartnerInfo(gallazaMainViewModel.session?.partnerInfo, view)
    }
}
