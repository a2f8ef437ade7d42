/*
 * Shows the result screen for a failed manual review. Its description tells the user to contact
 * support and shows the partner's support email in bold, underlined text in the primary color.
 * Tapping the description opens an email chooser addressed to that same email. When the session or
 * any step of the partner info chain is null, a fixed fallback address is used in both places. The
 * try-again button and the lifecycle logging follow the same pattern as the approved screen.
 */
package identification.results

import com.gallaza.gallazaSdk.R
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.actions.ClickHandler
import ui.click.ClickBinder
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum

internal class ManualFailedFragment : ManualResultsFragment() {
    private lateinit var btnContinue: Button

    private lateinit var manualFailedDescription: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_scan_manual_failed_results, container, false)
    }

    override fun onDestroy() {
        gallazaMainViewModel.loggingHandler.logEvent(
            GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
            " - onDestroy, ManualFailed"
        )

        super.onDestroy()
    }

    override fun onResume() {
        gallazaMainViewModel.loggingHandler.logEvent(
            GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
            " - onResume, ManualFailed"
        )

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnContinue = view.findViewById(R.id.actionTryAgainButton)
        manualFailedDescription = view.findViewById(R.id.manualFailedDescription)

        // The text is built as first message, a period, a space, the contact-support text and a
        // trailing space, so the email that follows starts right after that space.
        val builder = SpannableStringBuilder(getString(R.string.Gallaza_manual_failed_manual_action1)).append(".").append(" ")
            .append(getString(R.string.Gallaza_contact_support)).append(" ")


        val spannableColor = ForegroundColorSpan(
            ContextCompat.getColor(requireContext(), R.color.gallaza_primaryColor)
        )

        // All three start offsets are taken before the email is appended, so they are equal and
        // every span starts at the first character of the email. For example, a 40-character
        // prefix and a 20-character email give spans over 40 to 60.
        var pos = builder.length
        val bold =
            StyleSpan(Typeface.BOLD)
        val boldPos = builder.length
        val underline =
            UnderlineSpan()
        val underlinePos = builder.length

        builder.append(gallazaMainViewModel.session?.getPartnerInfo()?.personalisation?.supportEmail ?: "support@helpdesk.example")

        // End offsets use the length right after the email is appended and before the closing text
        // is added, so the spans cover only the email. INCLUSIVE_EXCLUSIVE keeps text appended
        // after the email from taking on the styling.
        builder.setSpan(underline, underlinePos, builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(bold, boldPos, builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(spannableColor, pos, builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        builder.append(" ").append(getString(R.string.Gallaza_manual_failed_manual_action2))

        manualFailedDescription.text = builder

        // The click action covers the whole description, not only the email span. The email is
        // looked up again at click time rather than reused from the text built above.
        ClickBinder.bind(manualFailedDescription) {
            with(Intent.createChooser(
                Intent(
                    Intent.ACTION_SENDTO,
                    Uri.parse("mailto:${gallazaMainViewModel.session?.getPartnerInfo()?.personalisation?.supportEmail ?: "support@helpdesk.example"}")
                ), ""
            )) {
                // startActivity throws if no activity can take the intent. That failure is only
                // logged, so the user stays on this screen.
                try {
                    startActivity(this)
                } catch (e: Exception) {
                    gallazaMainViewModel.loggingHandler.logEvent(
                        GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
                        " - ManualFailedIntent"
                    )
                }
            }
        }

        applyPartnerInfo(gallazaMainViewModel.session?.getPartnerInfo(), view)

        // The try-again button is wired to ClickHandler with this fragment and the value 1.
        btnContinue.setOnClickListener(ClickHandler(this@ManualFailedFragment, 1))
    }

    companion object {
        const val defaultIndex = 0
    }
}
