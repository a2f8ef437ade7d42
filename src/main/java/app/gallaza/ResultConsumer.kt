/*
 * Passes each analysis result config to DocumentAnalysisInteractor.handleAnalysisResponse,
 * together with the owner and the stored view model.
 */
package app.gallaza

import app.gallaza.flow.DocumentAnalyzationViewModel
import documentconfig.DocumentConfig

class ResultConsumer(
    private val owner: DocumentAnalysisInteractor,
    private val uploadHandler: DocumentAnalyzationViewModel
) : (DocumentConfig) -> Unit {
    override fun invoke(it: DocumentConfig) {
        DocumentAnalysisInteractor.handleAnalysisResponse(owner, it, uploadHandler)
    }
}
