/*
 * Groups base composables for three SDK screens. Each takes the screen's resources plus one
 * composable lambda per visual element, so callers can supply their own rendering for each part.
 * The suspected-results and manual-review bases hand their arguments unchanged to the matching
 * view's Content function. The static camera onboarding base accepts the same slot pattern but
 * draws nothing itself.
 */
package com.gallaza.gallazaSdk.api.ui

import kotlinx.coroutines.flow.StateFlow as TimeState

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import results.IdentificationSuspectedResultsView
import results.ManualReviewingIdentificationResultsStatusWaitingComposeView

import com.gallaza.gallazaSdk.features.confirmation.ui.state.CameraOnBoardingScreenButtonState
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.CameraOnBoardingVideoResources
import com.gallaza.gallazaSdk.identificationresults.presentation.state.BackToAccountButtonResources

/**
 * Has no fields or constructor parameters, so one instance can serve every screen and its methods
 * can be called in any order.
 */
class GallazaComposeBases {

    /**
     * Title and description slots receive a MutableState<String>, the continue button slot
     * receives a read-only State of the button state, and the loading mask slot takes no argument.
     */
    @Composable
    fun cameraStaticOnBoardingViewComposableBase(
        data: GallazaStaticCameraOnBoardingComposeViewData,
        cameraOnBoardingViewTitle: @Composable (MutableState<String>) -> Unit,
        cameraOnBoardingViewDescription: @Composable (MutableState<String>) -> Unit,
        cameraOnBoardingViewCenterImage: @Composable (Int) -> Unit,
        cameraOnBoardingViewCenterVideo: @Composable (CameraOnBoardingVideoResources) -> Unit,
        cameraOnBoardingViewCenterVideoDescriptionsTitle: @Composable (String) -> Unit,
        cameraOnBoardingViewCenterVideoDescriptionListItem: @Composable (String) -> Unit,
        cameraOnBoardingViewContinueButton: @Composable (State<CameraOnBoardingScreenButtonState>) -> Unit,
        cameraOnBoardingViewLoadingMask: @Composable (() -> Unit)
    ) {
        // Renders nothing by default.
    }


    @Composable
    fun identificationSuspectedResultsComposableBase(
        resources: IdentificationSuspectedResultsViewResources,
        identificationSuspectedResultsViewTitle: @Composable (String) -> Unit,
        identificationSuspectedResultsViewDescription: @Composable (SuspectedResultsDescriptionResources) -> Unit,
        identificationSuspectedResultsViewImage: @Composable () -> Unit,
        identificationSuspectedResultsButton: @Composable (SuspectedResultsButtonResources) -> Unit
    ) {

        // Arguments are passed by position. Only the title slot has the type @Composable (String)
        // -> Unit, and the image slot is the only one with no argument, so most ordering mistakes
        // here would fail to compile.
        IdentificationSuspectedResultsView.Content(
            resources,
            identificationSuspectedResultsViewTitle,
            identificationSuspectedResultsViewDescription,
            identificationSuspectedResultsViewImage,
            identificationSuspectedResultsButton
        )
    }

    /**
     * The timer slot gets a StateFlow, imported under the TimeState alias, rather than a plain
     * String. An implementation must collect it, for example with collectAsState, to show each new
     * value, while the other text slots get fixed strings.
     */
    @Composable
    fun manualReviewingIdentificationResultsStatusWaitingComposableBase(
        resources: ManualReviewingIdentificationResultsStatusWaitingComposeViewResources,
        manualReviewingWaitingStatusViewTitle: @Composable (String) -> Unit,
        manualReviewingWaitingStatusViewDescription: @Composable (String) -> Unit,
        manualReviewingWaitingStatusViewAutomatedReviewBox: @Composable (String) -> Unit,
        manualReviewingWaitingStatusViewManualReviewBox: @Composable (String) -> Unit,
        manualReviewingWaitingStatusViewWaitingDurationTitle: @Composable (String) -> Unit,
        manualReviewingWaitingStatusViewWaitingTimerBox: @Composable (TimeState<String>) -> Unit,
        manualReviewingWaitingStatusViewBackToAccountButton: @Composable (BackToAccountButtonResources) -> Unit
    ) {

        // Five of these slots share the type @Composable (String) -> Unit, so swapping any two
        // would still compile but put content in the wrong place. Keep this order in line with
        // Content's parameter list.
        ManualReviewingIdentificationResultsStatusWaitingComposeView.Content(
            resources,
            manualReviewingWaitingStatusViewTitle,
            manualReviewingWaitingStatusViewDescription,
            manualReviewingWaitingStatusViewAutomatedReviewBox,
            manualReviewingWaitingStatusViewManualReviewBox,
            manualReviewingWaitingStatusViewWaitingDurationTitle,
            manualReviewingWaitingStatusViewWaitingTimerBox,
            manualReviewingWaitingStatusViewBackToAccountButton
        )
    }
}
