/*
 * Applies a button state to the onboarding continue button. Disabled blocks clicks and shows its
 * time-left title in gray text on a gray background. Enabled restores the Continue label, white
 * text and the drawable background. Any other state leaves the button unchanged.
 */
package app.onboarding

import com.gallaza.gallazaSdk.R
import androidx.core.content.ContextCompat
import com.gallaza.gallazaSdk.features.confirmation.ui.state.CameraOnBoardingScreenButtonState

internal class OnBoardingButtonStateHandler(
    private val fragment: OnBoardingFragment
) : (CameraOnBoardingScreenButtonState) -> Unit {
    
    override fun invoke(state: CameraOnBoardingScreenButtonState) {
        // Disabled is matched by type because it carries a title, while Enabled is compared by
        // equality.
        if (state is CameraOnBoardingScreenButtonState.Disabled) {
            with(fragment.onBoardingContinueButton) {
                isEnabled = false
                text = state.timeLeftTitle
                setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.gallaza_on_boarding_continue_text_gray
                    )
                )
                // A flat color replaces any drawable background, so the Enabled branch has to set
                // the drawable again.
                setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.gallaza_on_boarding_continue_background_gray
                    )
                )
            }
        } else if (state == CameraOnBoardingScreenButtonState.Enabled) {
            with(fragment.onBoardingContinueButton) {
                text = fragment.getString(R.string.GALLAZA_Continue)
                setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.gallaza_white))
                isEnabled = true
                background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.gallaza_on_boarding_continue_button_background)
            }
        }
    }
}
