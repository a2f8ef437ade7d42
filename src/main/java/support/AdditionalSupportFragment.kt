/*
 * Shows a support screen whose description ends with the partner's support email, underlined, bold
 * and tinted. Tapping the description opens a mail chooser addressed to that email, and the
 * continue button logs and calls onContinue on the view model. The view model is fetched in
 * onViewCreated and then used by the click handlers and by the resume and destroy logging.
 */
package support

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import flow.GallazaMainViewModel
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import ui.click.ClickBinder
import base.BaseFragment

class AdditionalSupportFragment : BaseFragment() {

    private lateinit var additionalSupportDescription: TextView
    private lateinit var continueButton: Button
    /**
     * Assigned in onViewCreated; onResume and onDestroy read it, so they need that call to have
     * run first or the lateinit access throws.
     */
    private lateinit var gallazaMainViewModel: GallazaMainViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.additional_support_fragment, container, false)
        return view
    }

    override fun onDestroy() {
        gallazaMainViewModel.loggingHandler.logEvent(GallazaLoggingTypeEnum.ADDITIONALSUPPORT.tag, " - onDestroy")
        super.onDestroy()
    }

    override fun onResume() {
        gallazaMainViewModel.loggingHandler.logEvent(GallazaLoggingTypeEnum.ADDITIONALSUPPORT.tag, " - onResume")
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this fragment shares one instance with the activity and the
        // other fragments that ask the same way.
        gallazaMainViewModel =
            ViewModelProvider(requireActivity()).get(GallazaMainViewModel::class.java)


        additionalSupportDescription = view.findViewById(R.id.description)
        continueButton = view.findViewById(R.id.continueButton)

        val descriptionTextPrefix = getString(R.string.action_support_text_additional)
        val descriptionBuilder = SpannableStringBuilder(descriptionTextPrefix)
        descriptionBuilder.append(" ")

        val gallazaSell = ContextCompat.getColor(requireContext(), R.color.gallaza_sell)
        val colorSpan = ForegroundColorSpan(gallazaSell)
        // All three spans start after the prefix and the space, so only the email is styled: a
        // 4-char prefix plus space gives start 5, and a 10-char email makes the spans cover 5 to
        // 15.
        val colorSpanStart = descriptionBuilder.length
        val boldSpanStart = descriptionBuilder.length
        val underlineSpanStart = descriptionBuilder.length
        // A null session, partnerInfo, personalisation or supportEmail falls back to the fixed
        // default address.
        val supportEmail = gallazaMainViewModel.session?.partnerInfo?.personalisation?.supportEmail ?: "support@vendor.example"
        descriptionBuilder.append(supportEmail)
        descriptionBuilder.apply {
            // With INCLUSIVE_EXCLUSIVE, text inserted at the span start takes the style, text
            // appended at its end does not.
            setSpan(UnderlineSpan(), underlineSpanStart, descriptionBuilder.length, SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), boldSpanStart, descriptionBuilder.length, SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(colorSpan, colorSpanStart, descriptionBuilder.length, SPAN_INCLUSIVE_EXCLUSIVE)
        }
        additionalSupportDescription.text = descriptionBuilder


        ClickBinder.bind(continueButton) {
            gallazaMainViewModel.loggingHandler.logEvent(GallazaLoggingTypeEnum.ADDITIONALSUPPORT.tag, " - continue")
            gallazaMainViewModel.onContinue()
        }

        // Read once here and captured by the click lambda, so the tapped address is the one shown
        // when the view was created.
        val contactEmail = gallazaMainViewModel.session?.partnerInfo?.personalisation?.supportEmail ?: "support@vendor.example"
        ClickBinder.bind(additionalSupportDescription) {
            try {
                // ACTION_SENDTO with a mailto URI targets email apps; the chooser lets the user
                // pick one.
                val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$contactEmail"))
                startActivity(Intent.createChooser(emailIntent, ""))
            } catch (e: Exception) {
                gallazaMainViewModel.loggingHandler.logEvent(GallazaLoggingTypeEnum.ADDITIONALSUPPORT.tag, " - failedIntent")
            }
        }
        applyPartnerInfo(gallazaMainViewModel.session?.partnerInfo, view)
    }
}
