/*
 * Shared onboarding timing values: one fixed placeholder text and four mutable numbers that any
 * code in this module can change at runtime.
 */
package com.gallaza.gallazaSdk.features.confirmation.consts

internal object ConstsOnBoardingView {
    const val cameraOnBoardingTimePlaceHolder = "**x**"
    var cameraOnBoardingDocumentWaitingDuration = 3
    var cameraOnBoardingFaceWaitingDuration = 4
    var cameraOnBoardingLivenessWaitingDuration = 5
    var cameraOnBoardingDescriptionUpdateDelay = 1000L
}
