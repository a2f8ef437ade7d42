package com.gallaza.gallazaSdk.api.ui

import android.os.Parcelable
import androidx.compose.runtime.Composable
import kotlinx.parcelize.Parcelize

/**
 * Optional composable views for custom screens. Each view is written to a parcel as a Serializable.
 *
 * @property manualReviewingIdentificationResultsStatusWaitingComposable Screen for the manual reviewing
 * identification results with the WAITING status.
 * @property identificationSuspectedResultsComposable Screen for suspected identification results.
 * @property staticCameraOnBoardingComposable On boarding screen for the static camera.
 */
@Parcelize
data class GallazaComposableViews(
    var manualReviewingIdentificationResultsStatusWaitingComposable: @Composable ((GallazaManualReviewingIdentificationResultsStatusWaitingComposeViewData) -> Unit)? = null,

    var identificationSuspectedResultsComposable: @Composable ((IdentificationSuspectedResultsViewComposeViewData) -> Unit)? = null,

    var staticCameraOnBoardingComposable: @Composable ((GallazaStaticCameraOnBoardingComposeViewData) -> Unit)? = null
) : Parcelable
