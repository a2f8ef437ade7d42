/*
 * Bundles a drawable, a title string resource and an ordered list of step titles for one document
 * confirmation display.
 */
package com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal data class ConfirmationDocumentDataUIViewModel(
    @DrawableRes
    val documentImageRes: Int,
    @StringRes
    val stepTitleRes: Int,
    val stepListRes: List<ConfirmationDocumentStepTitleViewModel>,
)
