/*
 * Two-value state of the camera onboarding screen: waiting or finished.
 */
package com.gallaza.gallazaSdk.features.confirmation.ui.state

enum class CameraOnBoardingScreenState {
    WAITING,
    FINISHED
}
