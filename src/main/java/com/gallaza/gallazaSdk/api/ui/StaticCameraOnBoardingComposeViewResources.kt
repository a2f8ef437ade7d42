/*
 * Carries the title, center image, instruction texts, button titles and click callback for a
 * static camera onboarding screen.
 */
package com.gallaza.gallazaSdk.api.ui

import androidx.compose.runtime.MutableState
import app.identification.titles.StepTextViewModel
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.OnBoardingButtonTitles
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.OnBoardingCenterImageUIViewModel

/**
 * Only title is a Compose MutableState, so assigning its value after construction updates any
 * composable reading it, while the other fields stay fixed for the life of the instance.
 */
data class StaticCameraOnBoardingComposeViewResources(
    val title : MutableState<StepTextViewModel>,
    val documentCenterImageUiViewModel: OnBoardingCenterImageUIViewModel,
    val instructionDescriptionsTitle: String,
    val instructionDescriptionsList: List<String>,
    val buttonTitle: OnBoardingButtonTitles,
    val buttonAction: (() -> Unit),
)
