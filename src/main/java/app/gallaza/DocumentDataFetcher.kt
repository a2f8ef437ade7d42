package app.gallaza

import androidx.compose.runtime.internal.StabilityInferred
import userdetails.IdentificationUserDetailsService
import app.retry.retrySingle
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentDataAfterAnalyzationDTO
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.rxjava3.core.Single

@StabilityInferred(parameters = 0)
class DocumentDataFetcher(
  private val apiService: APIService,
  private val loggingHandler: GallazaInternalLoggingHandlerUseCase,
  private val userDetailsService: IdentificationUserDetailsService
) {

  /**
   * Fetches document data from the API for further analysis.
   *
   * This method logs the start of the request and triggers a network request to obtain
   * data about the document after analyzation, authorized with the user's auth token.
   *
   * @return A [Single] that emits [DocumentDataAfterAnalyzationDTO] containing information about the analyzed document.
   */
  fun fetchDocumentData(): Single<DocumentDataAfterAnalyzationDTO> {
    val logTag = GallazaLoggingTypeEnum.NETWORKREQEUST.tag
    // Logged when the Single is built, not when it is subscribed, so this entry can precede the
    // actual request.
    loggingHandler.logEvent(logTag, "started - document/get")
    // The token is read when fetchDocumentData is called, not on subscription. Re-subscribing the
    // returned Single reuses this token.
    val authToken = userDetailsService.getUserDetails().authToken
    val apiObservable = apiService.getDocumentDataAfterAnalyzation(authToken)
    return apiObservable.retrySingle(false)
  }
}
