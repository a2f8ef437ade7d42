package com.gallaza.gallazaSdk.api.ui

/**
 * Determines whether the button will be displayed on a Suspected result
 */
sealed class SuspectedResultsButton {
    /**
     * Hides the button
     */
    data object SuspectedResultsButtonHidden : SuspectedResultsButton()

    /**
     * Displays a Button
     * [buttonTitle] - The name of the button
     * [buttonAction] - The custom action to be executed on button click
     */
    data class SuspectedResultsButtonVisible(val buttonTitle: String, val buttonAction: () -> Unit) : SuspectedResultsButton()
}
