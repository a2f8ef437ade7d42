/*
 * Maps each countdown value to a button state event: positive values give a Disabled state with
 * countdown text, and zero or below enables the button.
 */
package app.onboarding

import com.gallaza.gallazaSdk.features.confirmation.ui.state.CameraOnBoardingScreenButtonState
import events.Event
import kotlinx.coroutines.flow.FlowCollector
import text.maskDigits

/**
 * Collects countdown values and updates button state.
 */
internal class CountdownCollector(
    private val fragment: OnBoardingFragment,
    private val message: String
) : FlowCollector<Int> {
    
    override suspend fun emit(value: Int) {
        if (value > 0) {
            // Only the first digit is passed to maskDigits, so a value of 12 passes '1'.
            val disabledText = message.maskDigits(value.toString().first())
            fragment.confirmationViewModel.buttonState.value =
                Event(CameraOnBoardingScreenButtonState.Disabled(disabledText))
        } else {
            fragment.confirmationViewModel.buttonState.value =
                Event(CameraOnBoardingScreenButtonState.Enabled)
        }
    }
}
