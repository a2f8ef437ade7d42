/*
 * Builds the confirmation subtitle that states the number of face-authentication attempts, taken
 * from faceAuthenticationInfoStore.maxAttempts on the main view model. The number is bolded and
 * coloured eclipse black inside a SpannableStringBuilder, but the function returns toString(), a
 * plain String that keeps the text without those spans.
 */
package ui.stepcount

import flow.GallazaMainViewModel
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.gallaza.gallazaSdk.R

object StepCountText {

    /**
     * Builds the subtitle, a space, the face-authentication attempts left, a space, then the second
     * subtitle; a count of 2 gives "<subtitle> 2 <subtitle2>".
     */
    fun buildCountText(context: Context, gallazaMainViewModel: GallazaMainViewModel): String {
        val builder: SpannableStringBuilder =
            SpannableStringBuilder().append(context.getString(R.string.gallaZaConfirmationSubtitle)).append(" ")

        val foregroundSpan: ForegroundColorSpan =
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.gallaZaColorEclipseBlack))

        // Both spans start at the same offset, just after the subtitle and its space. For a
        // 10-character subtitle the builder is 11 long, so a count of 2 gets spans from 11 to 12.
        val foregroundSpanStart: Int = builder.length
        val boldSpan: StyleSpan = StyleSpan(Typeface.BOLD)
        val boldSpanStart: Int = builder.length
        val value = gallazaMainViewModel.faceAuthenticationInfoStore.maxAttempts.toString()
        val numberText: String = value
        builder.append(numberText)
        builder.setSpan(boldSpan, boldSpanStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(foregroundSpan, foregroundSpanStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return builder.append(" ").append(context.getString(R.string.gallaZaConfirmationSubtitle2)).toString()
    }
}
