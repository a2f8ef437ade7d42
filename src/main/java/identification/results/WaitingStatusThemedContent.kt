/*
 * Renders a waiting screen inside a MaterialTheme, using either the caller's content or
 * ManualReviewingResultsWaitingComposable, with the same view data in both cases.
 */
package identification.results

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.ExperimentalUnitApi
import app.manualreview.ManualReviewingResultsWaitingComposable
import com.gallaza.gallazaSdk.api.ui.GallazaManualReviewingIdentificationResultsStatusWaitingComposeViewData

/**
 * Opts into ExperimentalUnitApi so that experimental unit APIs reached from here compile.
 */
@OptIn(ExperimentalUnitApi::class)
@Composable
internal fun WaitingStatusThemedContent(
    content: (@Composable (GallazaManualReviewingIdentificationResultsStatusWaitingComposeViewData) -> Unit)?,
    viewData: GallazaManualReviewingIdentificationResultsStatusWaitingComposeViewData,
) {
    // Both branches render inside this theme, so custom content also gets the MaterialTheme
    // defaults.
    MaterialTheme {
        // Custom content wins; otherwise the default waiting screen is shown.
        if (content != null) {
            content(viewData)
        } else {
            ManualReviewingResultsWaitingComposable.compose(viewData)
        }
    }
}
