/*
 * Fills a shared base layout with content slots for the manual-review waiting screen. Most slots
 * are prebuilt lambdas from ManualReviewingSingletons, while the manual-review box is built
 * inline. The state flow from the resources is collected once per call. The inline box reads that
 * state for its background colour and also hands it to AssetLoader.
 */
package app.manualreview

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.ui.GallazaManualReviewingIdentificationResultsStatusWaitingComposeViewData
import com.gallaza.gallazaSdk.identificationresults.presentation.state.ManualWaitingScreenState

@ExperimentalUnitApi
internal object ManualReviewingResultsWaitingComposable {
    /**
     * Being Composable, compose must be invoked from a composition, such as another Composable or
     * a setContent block.
     */
    @Composable
    fun compose(data: GallazaManualReviewingIdentificationResultsStatusWaitingComposeViewData) {
        // resources goes to the base and also supplies the state flow read below.
        val resources = data.resources
        val bases = data.gallazaComposeBases

        // One State object is shared by the inline slot and AssetLoader, and each emission of the
        // flow recomposes the code that reads its value.
        val stateFlow = resources.state.collectAsState()

        // The base decides where each slot appears and passes the manual-review slot a title
        // argument, which is forwarded to AssetLoader as its text.
        bases.manualReviewingIdentificationResultsStatusWaitingComposableBase(
            resources = resources,
            manualReviewingWaitingStatusViewTitle = ManualReviewingSingletons.titleLambda,
            manualReviewingWaitingStatusViewDescription = ManualReviewingSingletons.descriptionLambda,
            manualReviewingWaitingStatusViewAutomatedReviewBox = ManualReviewingSingletons.firstCardTitleLambda,
            manualReviewingWaitingStatusViewManualReviewBox = { secondCardTitle ->
                val elevation = 4.dp
                val shape = RoundedCornerShape(4.dp)
                // Card colour depends on whether the review is still waiting
                val backgroundColor = when (stateFlow.value) {
                    // Only WAITING selects gallazaSecondary2, and every other state value falls to
                    // gallazaPrimary4, so a new state value gets that colour unless a branch is
                    // added.
                    ManualWaitingScreenState.WAITING -> colorResource(id = R.color.gallazaSecondary2)
                    else -> colorResource(id = R.color.gallazaPrimary4)
                }
                val modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .padding(start = 16.dp, end = 16.dp)
                    .fillMaxWidth()

                Surface(
                    modifier = modifier,
                    shape = shape,
                    color = backgroundColor,
                    elevation = elevation,
                    content = {
                        AssetLoader(
                            state = stateFlow,
                            text = secondCardTitle
                        )
                    }
                )
            },
            manualReviewingWaitingStatusViewWaitingDurationTitle = ManualReviewingSingletons.waitingDurationTitleLambda,
            manualReviewingWaitingStatusViewWaitingTimerBox = ManualReviewingSingletons.timeStateLambda,
            manualReviewingWaitingStatusViewBackToAccountButton = ManualReviewingSingletons.buttonLambda
        )
    }
}
