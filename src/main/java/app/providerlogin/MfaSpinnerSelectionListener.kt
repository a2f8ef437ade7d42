/*
 * Handles a spinner choice on the MFA selection screen. It maps the picked MFAMethodClass entry
 * back to a receiving-option string and stores it in the shared view model for submitMfaChallenge.
 * It then drops the focused background set by MfaSpinnerTouchListener and enables Continue.
 */
package app.providerlogin

import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodGeneral
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFAOneTimeCode

/**
 * Stores the chosen MFA option in the view model and enables the continue button.
 */
class MfaSpinnerSelectionListener(
    private val fragment: MfaMethodSelectionFragment,
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val mfaMethods = fragment.mfaMethods
        // Indexes mfaMethods by the spinner's current position, which relies on the adapter
        // showing mfaMethods in the same order.
        val selectedMfaMethod = mfaMethods[fragment.mfaMethodSelectionMethodSpinner.selectedItemPosition]

        if (selectedMfaMethod is MFAMethodGeneral) {
            fragment.gallazaMainViewModel.storeUserDetailsDetails.updateSelectedMfaMethod(selectedMfaMethod.titleString)
        } else {
            val methods = fragment.gallazaMainViewModel.flowController?.loginResponse

            // Non-general entries require a UrjanetMFAOneTimeCode response; the cast throws
            // otherwise.
            val options = (methods as UrjanetMFAOneTimeCode).codeReceivingOptions

            // Picks the first case-sensitive substring match. With a hint of "password", the
            // options ["SMS", "One-time password"] give "One-time password". If nothing matches or
            // the options are null, null is stored.
            val selectedMethodOption = options?.firstOrNull { it.contains(selectedMfaMethod.hint, false) }

            fragment.gallazaMainViewModel.storeUserDetailsDetails.updateSelectedMfaMethod(selectedMethodOption)
        }

        fragment.mfaMethodSelectionMethodSpinner.background = ContextCompat.getDrawable(
            fragment.requireContext(),
            R.drawable.provider_dropwdown_background
        )

        fragment.mfaContinueButton.isEnabled = true
        fragment.mfaContinueButton.alpha = 1f

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Do nothing
    }
}
