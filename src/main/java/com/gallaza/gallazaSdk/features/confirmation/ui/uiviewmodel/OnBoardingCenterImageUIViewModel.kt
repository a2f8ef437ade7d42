package com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel

import android.net.Uri
import androidx.annotation.DrawableRes

/**
 * What the camera on-boarding screen shows in its centre for a step: a still image, or an
 * instruction video with the seconds to wait before continue is enabled.
 */
sealed class OnBoardingCenterImageUIViewModel {

    sealed class DocumentResource : OnBoardingCenterImageUIViewModel()

    data class DocumentImage(
        @DrawableRes val resId: Int,
        val stepName: String,
    ) : DocumentResource()

    data class DocumentVideo(
        val videoUri: Uri,
        val waitingDuration: Int,
        val stepName: String,
        val isLivenessStep: Boolean,
    ) : DocumentResource()
}
