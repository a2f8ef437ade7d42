package app.manualreview

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.ExperimentalUnitApi

import com.gallaza.gallazaSdk.api.ui.IdentificationSuspectedResultsViewComposeViewData

/** Component responsible for displaying identification suspected results */
@ExperimentalUnitApi
internal object IdentificationSuspectedResultsComposable {

    @Composable
    internal fun compose(data: IdentificationSuspectedResultsViewComposeViewData) {
        val resources = data.resources

        // Passes each part as a slot lambda, so the base decides whether and where each part is
        // composed. The waiting status keeps its State, so later updates still reach the message.
        data.gallazaComposeBases.identificationSuspectedResultsComposableBase(
            resources = resources,
            backToAccountButtonTitle = { BackToAccountButtonTitle(resources.backToAccountButtonResources) },
            waitingStatusMessage = { WaitingStatusMessage(resources.waitingStatusValue) },
            waitingStatusLabelRow = { WaitingStatusLabelRow(it) },
            imagesLayout = { ImagesLayout(it) }
        )
    }
}
