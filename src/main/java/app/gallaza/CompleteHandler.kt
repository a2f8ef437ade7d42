/*
 * Clears the owner's analysis store when a document config arrives, ignoring the config.
 */
package app.gallaza

import documentconfig.DocumentConfig

class CompleteHandler(private val owner: DocumentAnalysisInteractor) : (DocumentConfig) -> Unit {
    override fun invoke(documentConfig: DocumentConfig) {
        owner.documentAnalyzationStore.clear()
    }
}
