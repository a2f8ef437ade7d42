/*
 * Returns false only when the front processing id is already stored and no upload is running;
 * otherwise it returns true.
 */
package app.gallaza

import documentconfig.DocumentConfig

class ShouldRetryFilter(private val owner: DocumentAnalysisInteractor) : (DocumentConfig) -> Boolean {
    override fun invoke(it: DocumentConfig): Boolean {
        return !(owner.documentAnalyzationStore.isStored(it.frontProcessingId) && !owner.documentAnalyzationStore.isUploading())
    }
}
