/*
 * Forwards each DocumentConfig to the repository's storeDocumentResponse, for use as a doOnNext
 * callback.
 */
package app.gallaza

import documentconfig.DocumentConfig

class StoreDocumentResponseAction(
  private val owner: DocumentAnalysisRepository,
) : (DocumentConfig) -> Unit {
  override fun invoke(response: DocumentConfig) {
    owner.storeDocumentResponse(response)
  }
}
