package faceauth.ui

import com.gallaza.gallazaSdk.features.confirmation.ui.state.CameraOnBoardingScreenButtonState
import events.Event
import kotlinx.coroutines.flow.FlowCollector
import text.maskDigits

/**
 * Collects the countdown values: while time is left the camera button is disabled
 * with the remaining time in its title, at zero it is enabled again.
 */
internal class CountdownCollector(
    private val fragment: FaceAuthFragment2,
    private val fullText: String,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Any positive value disables the button; zero or below enables it.
        if (value > 0) {
            fragment.faceAuthenticationViewModel.cameraButtonState.setValue(
                Event(
                    CameraOnBoardingScreenButtonState.Disabled(
                        fullText.maskDigits(value.toString()[0])
                    )
                )
            )
        } else {
            fragment.faceAuthenticationViewModel.cameraButtonState.setValue(
                Event(CameraOnBoardingScreenButtonState.Enabled)
            )
        }
    }
}
