/*
 * Fetches the analysed document data each time session data emits, stores the result, and reports
 * whether syncing is done. observeDocumentAnalysis builds the stream; the helper classes call back
 * into this repository through its getters and storeDocumentResponse.
 */
package app.gallaza

import androidx.compose.runtime.internal.StabilityInferred
import app.flow3.SyncState
import app.retry.retryObservable
import analyzation.DocumentAnalyzationStore
import app.domain.InitialAnalysisUseCase
import app.support.DispatcherProvider
import userdetails.StoreUserDetails
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import documentconfig.DocumentConfig
import io.reactivex.rxjava3.core.Observable

@StabilityInferred(parameters = 0)
class DocumentAnalysisRepository(
  private val userDetailsStore: StoreUserDetails,
  private val documentAnalyzationStore: DocumentAnalyzationStore,
  private val documentInformationUseCase: DocumentDataFetcher,
  private val observeCreateRequestUseCase: SessionDataProvider,
  private val loggingHandler: GallazaInternalLoggingHandlerUseCase,
  private val rxJavaUtils: DispatcherProvider,
) : InitialAnalysisUseCase {
  /**
   * These getters let the helper classes reach private dependencies.
   */
  internal fun getDocumentInformationUseCase() = documentInformationUseCase

  internal fun getRxJavaUtils() = rxJavaUtils

  internal fun storeDocumentResponse(response: DocumentConfig) {
    loggingHandler.logEvent(
      GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
      "finished - document/get",
    )
    // The store is cleared first, so old values are dropped before the new id is set; clearing
    // later would erase them. An empty id marks the fetch as failed.
    documentAnalyzationStore.clear()
    documentAnalyzationStore.setFrontProcessingId(response.frontProcessingId)
    documentAnalyzationStore.setFetchFailed(response.frontProcessingId.isEmpty())
  }

  /**
   * flatMapSingle starts one fetch per trigger, so overlapping fetches may finish out of order. An
   * empty frontProcessingId becomes Done, any other value Waiting.
   */
  fun observeDocumentAnalysis(): Observable<SyncState> {
    return observeCreateRequestUseCase.getSessionData()
      .subscribeOn(rxJavaUtils.io)
      .flatMapSingle(DocumentFetchOnTrigger(this)::invoke)
      .observeOn(rxJavaUtils.main)
      .retryObservable(5L)
      .doOnNext(StoreDocumentResponseAction(this)::invoke)
      .map(EmptyResponseMapper::invoke)
  }
}
