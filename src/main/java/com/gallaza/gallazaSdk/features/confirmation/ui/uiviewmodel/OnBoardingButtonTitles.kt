/*
 * Holds the button's text for its disabled and enabled states.
 */
package com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel

data class OnBoardingButtonTitles(
    val disabledButtonTitle: String,
    val enabledButtonTitle: String,
)
