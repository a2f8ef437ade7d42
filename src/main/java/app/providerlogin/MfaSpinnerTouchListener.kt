/*
 * Switches the MFA spinner to its focused background on every touch event without consuming the
 * touch. MfaSpinnerSelectionListener restores the plain background once an item is chosen.
 */
package app.providerlogin

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.gallaza.gallazaSdk.R

class MfaSpinnerTouchListener(
    private val fragment: MfaMethodSelectionFragment,
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        fragment.mfaMethodSelectionMethodSpinner.background = ContextCompat.getDrawable(
            fragment.requireContext(),
            R.drawable.provider_dropwdown_background_focus
        )
        // Returning false to allow the spinner to be clicked as normal
        return false
    }
}
