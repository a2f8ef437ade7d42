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
        // composed.
        data.gallazaComposeBases.identificationSuspectedResultsComposableBase(
            resources = resources,
            identificationSuspectedResultsViewTitle = { SuspectedResultsTitle(it) },
            identificationSuspectedResultsViewDescription = { SuspectedResultsDescription(it) },
            identificationSuspectedResultsViewImage = { SuspectedResultsImage() },
            identificationSuspectedResultsButton = { SuspectedResultsButtonView(it) }
        )
    }
}
