/*
 * Wraps a Compose mutable float, so changes to video progress trigger recomposition of readers.
 */
package com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel

import androidx.compose.runtime.MutableState

data class CameraOnBoardingVideoResources(
    val videoProgress: MutableState<Float>
)
