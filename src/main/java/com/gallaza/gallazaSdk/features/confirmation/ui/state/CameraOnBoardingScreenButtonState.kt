/*
 * The onboarding button is either disabled and showing a remaining-time title, or enabled with no
 * data.
 */
package com.gallaza.gallazaSdk.features.confirmation.ui.state

sealed class CameraOnBoardingScreenButtonState {
    data class Disabled(val timeLeftTitle: String) : CameraOnBoardingScreenButtonState()
    data object Enabled : CameraOnBoardingScreenButtonState()
}
