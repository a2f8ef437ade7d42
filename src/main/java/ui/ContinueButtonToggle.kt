/*
 * Implements (Boolean) -> Unit, so callers can invoke an instance like a lambda to switch the
 * fragment's continue button between its enabled ripple style and a flat disabled colour.
 */
package ui

import androidx.core.content.ContextCompat
import com.gallaza.gallazaSdk.R

/**
 * Enables or disables the continue button of the given fragment and restyles it accordingly.
 */
internal class ContinueButtonToggle(private val fragment: QuestionnaireFragment) : (Boolean) -> Unit{
    override fun invoke(enabled: Boolean) {
        // Both branches call requireContext, so invoking this after the fragment has detached
        // throws.
        if (enabled) {
            fragment.continueButton.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.color_ffffff))
            fragment.continueButton.isEnabled = true
            fragment.continueButton.isClickable = true
            fragment.continueButton.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.gallaza_continue_button_ripple)
        } else {
            fragment.continueButton.isClickable = false
            fragment.continueButton.isEnabled = false
            fragment.continueButton.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.color_c6cadd))
            // setBackgroundColor replaces the ripple drawable, which is why the enabled branch
            // reassigns background instead of only changing the colour.
            fragment.continueButton.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.color_ebedff))
        }
    }
}
