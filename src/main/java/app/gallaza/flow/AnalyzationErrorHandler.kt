/*
 * Error callback for the analysis subscription: any throwable, whatever its type, posts Failed as
 * the document result.
 */
package app.gallaza.flow

import analysis.AnalysisResult as AnalyzationResult
import events.Event

/** Emits Failed on error. */
class AnalyzationErrorHandler(
    private val viewModel: DocumentAnalyzationViewModel,
) : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        viewModel.documentResult.value = Event(AnalyzationResult.Failed)
    }
}
