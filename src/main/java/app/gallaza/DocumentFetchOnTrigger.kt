/*
 * Turns a session trigger into one document fetch, mapped to a DocumentConfig.
 */
package app.gallaza

import documentconfig.DocumentConfig
import io.reactivex.rxjava3.core.Single

class DocumentFetchOnTrigger(
  private val owner: DocumentAnalysisRepository,
) : (Boolean) -> Single<DocumentConfig> {
  /**
   * The Boolean value is ignored, and each call builds a new Single that subscribes on the io
   * scheduler.
   */
  override fun invoke(it: Boolean): Single<DocumentConfig> {
    val documentFetchObservable = owner.getDocumentInformationUseCase()
      .fetchDocumentData()
      .map(RxFunctionAdapter(DtoToResultMapper))
    return documentFetchObservable
      .subscribeOn(owner.getRxJavaUtils().io)
  }
}
