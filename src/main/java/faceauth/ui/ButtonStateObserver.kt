/*
 * Applies a CameraOnBoardingScreenButtonState to the fragment's onBoardingContinueButton. A
 * Disabled state turns the button off and shows its timeLeftTitle in tertiary text on a flat
 * secondary colour. Enabled restores the continue label, main text colour and primary drawable.
 */
package faceauth.ui

import com.gallaza.gallazaSdk.R
import androidx.core.content.ContextCompat
import com.gallaza.gallazaSdk.features.confirmation.ui.state.CameraOnBoardingScreenButtonState

/**
 * Updates the on-boarding continue button for the given button state.
 */
internal class ButtonStateObserver(private val fragment: FaceAuthFragment2) : (CameraOnBoardingScreenButtonState) -> Unit {
    override fun invoke(state: CameraOnBoardingScreenButtonState) {
        // Disabled is matched by type because it carries timeLeftTitle, while Enabled is matched
        // by equality. Any other state matches neither branch and leaves the button unchanged.
        when {
            state is CameraOnBoardingScreenButtonState.Disabled -> {
                fragment.onBoardingContinueButton.isEnabled = false
                fragment.onBoardingContinueButton.text = state.timeLeftTitle
                fragment.onBoardingContinueButton.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.text_surface_tertiary)
                )
                fragment.onBoardingContinueButton.setBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.button_action_secondary)
                )
            }
            state == CameraOnBoardingScreenButtonState.Enabled -> {
                fragment.onBoardingContinueButton.text = fragment.getString(R.string.string_continue)
                fragment.onBoardingContinueButton.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.text_surface_main)
                )
                fragment.onBoardingContinueButton.isEnabled = true
                // The Disabled branch replaces the background with a plain colour, so this branch
                // must set the drawable again.
                fragment.onBoardingContinueButton.background = ContextCompat.getDrawable(
                    fragment.requireContext(), R.drawable.button_action_primary
                )
            }
        }
    }
}
