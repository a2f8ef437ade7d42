package gallaza.liveness

import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIServiceOptional as EnrollmentApiService
import com.jalvolia.sdk.JalvoLiaIDScanResult
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.liveness.idcheck.data.models.IdCheckRequestBody
import com.gallaza.gallazaSdk.liveness.idcheck.data.models.IdCheckResponseBody
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import app.retry.retrySingle
import io.reactivex.rxjava3.core.Single
import results.ZoomResult

/**
 * Sends the ID scan of a liveness session for verification against the session's enrollment;
 * prepareZipFromZoomIDUseCase takes the scan's images for upload (the zip use case's onZoomSessionResult).
 */
class VerifyIdLivenessUseCase(
  private val apiService: EnrollmentApiService,
  private val prepareZipFromZoomIDUseCase: (ZoomResult) -> Unit,
  private val gallazaInternalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase,
) {
  /**
   * The first front and back images go along with the scan; with notifyHandler the scan's
   * images are also handed on for upload before the request goes out.
   */
  fun verifyIdLiveness(
    authToken: String,
    idScanResult: JalvoLiaIDScanResult,
    externalDatabaseRefID: String,
    notifyHandler: Boolean
  ): Single<IdCheckResponseBody> {
    val request = IdCheckRequestBody(
      authToken,
      idScanResult.idScan,
      idScanResult.frontImagesCompressedBase64.firstOrNull(),
      idScanResult.backImagesCompressedBase64.firstOrNull(),
      externalDatabaseRefID
    )
    if (notifyHandler) {
      prepareZipFromZoomIDUseCase(ZoomResult.ZoomIdCheckResult(idScanResult))
    }
    gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - liveliness/verify-id/v3")
    return apiService.verifyIdLiveness(request).retrySingle(false)
  }
}
