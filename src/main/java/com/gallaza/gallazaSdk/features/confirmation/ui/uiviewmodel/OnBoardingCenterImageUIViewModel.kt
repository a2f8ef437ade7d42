package com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel

import android.net.Uri
import androidx.annotation.DrawableRes

/**
 * What the centre of a capture on-boarding screen shows for a step: a still image or an
 * instruction video.
 */
sealed class OnBoardingCenterImageUIViewModel {

    sealed class DocumentResource : OnBoardingCenterImageUIViewModel()

    data class DocumentImage(
        @DrawableRes val resId: Int,
        val stepName: String,
    ) : DocumentResource()

    /**
     * @param waitingDuration seconds the video plays before continuing is allowed
     */
    data class DocumentVideo(
        val videoUri: Uri,
        val waitingDuration: Int,
        val stepName: String,
        val isLivenessStep: Boolean,
    ) : DocumentResource()
}
