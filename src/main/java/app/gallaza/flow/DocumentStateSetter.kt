/*
 * Subscription hook for the analysis stream: it runs when subscribing, before any state or error
 * arrives, and posts Finished.
 */
package app.gallaza.flow

import io.reactivex.rxjava3.disposables.Disposable
import analysis.AnalysisResult as AnalyzationResult
import events.Event

/** Marks document analysis as [AnalyzationResult.Finished]. */
class DocumentStateSetter(
    private val viewModel: DocumentAnalyzationViewModel,
) : Function1<Disposable, Unit> {

    override fun invoke(event: Disposable) {
        viewModel.documentResult.value = Event(AnalyzationResult.Finished)
    }
}
