package identification.results

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda
import app.manualreview.ManualReviewingResultsWaitingComposable
import com.gallaza.gallazaSdk.api.ui.GallazaManualReviewingIdentificationResultsStatusWaitingComposeViewData
import functional.Arity3Function
import kotlin.Unit

/**
 * Renders the waiting screen inside MaterialTheme, using the supplied content when present and the
 * default composable otherwise.
 */
internal class WaitingStatusThemedContent(
    private val content: Arity3Function<GallazaManualReviewingIdentificationResultsStatusWaitingComposeViewData, Composer, Int, Unit>?,
    private val viewData: GallazaManualReviewingIdentificationResultsStatusWaitingComposeViewData,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {

        // The body is skipped only when the change flags report no new input and the composer
        // permits skipping; otherwise it recomposes.
        if (changed and 11 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                // Tracing runs only while a trace is being recorded, and each start is matched by
                // traceEventEnd below.
                traceEventStart(768656836, changed, -1, "com.gallaza.gallazaSdk.identificationresults.ui.view.ManualReviewingIdentificationResultsStatusWaitingFragment.setupCompose.<anonymous> (ManualReviewingIdentificationResultsStatusWaitingFragment.kt:123)")
            }
            MaterialTheme(
                null,
                null,
                null,
                composableLambda(composer, 284470168, true) { innerComposer: Composer, innerChanged: Int ->
                    if (innerChanged and 11 != 2 || !innerComposer.skipping) {
                        if (isTraceInProgress()) {
                            traceEventStart(284470168, innerChanged, -1, "com.gallaza.gallazaSdk.identificationresults.ui.view.ManualReviewingIdentificationResultsStatusWaitingFragment.setupCompose.<anonymous>.<anonymous> (ManualReviewingIdentificationResultsStatusWaitingFragment.kt:124)")
                        }
                        // Custom content wins; otherwise the default waiting screen is shown.
                        content?.let {
                            // Each branch uses its own group key, so switching between custom and
                            // default content replaces the group instead of reusing it.
                            innerComposer.startReplaceableGroup(-1147950025)
                            content.invoke(viewData, innerComposer, 8)
                            innerComposer.endReplaceableGroup()
                        } ?: run {
                            innerComposer.startReplaceableGroup(-1147949893)
                            ManualReviewingResultsWaitingComposable.compose(viewData, innerComposer, 56)
                            innerComposer.endReplaceableGroup()
                        }

                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else {
                        innerComposer.skipToGroupEnd()
                    }
                },
                composer,
                3072,
                7,
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping must still move the composer past this group so the slot table stays
            // consistent.
            composer.skipToGroupEnd()
        }
    }
}
