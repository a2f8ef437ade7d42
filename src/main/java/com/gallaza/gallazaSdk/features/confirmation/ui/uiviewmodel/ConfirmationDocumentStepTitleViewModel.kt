/*
 * Each step title is either literal text or a string resource id, so code that renders it must
 * handle both cases.
 */
package com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel

import androidx.annotation.StringRes

internal sealed class ConfirmationDocumentStepTitleViewModel {
    data class TitleStringProvided(val title: String) : ConfirmationDocumentStepTitleViewModel()
    data class TitleIntProvided(@StringRes val title: Int) : ConfirmationDocumentStepTitleViewModel()
}
