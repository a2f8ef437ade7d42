/*
 * Builds a liveness enrollment request from a finished session result and hands back the API call
 * as a Single wrapped by retrySingle(false). The request carries the auth token, session id, face
 * scan, the audit trail, the first low-quality audit trail entry and the external reference id. If
 * notifyHandler is true, the result also goes to the zip-preparing handler before the request.
 */
package gallaza.liveness

import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIServiceOptional as EnrollmentApiService
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.liveness.idcheck.data.models.LivenessEnrollmentModel
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import app.photos.ZoomResultHandler as PrepareZipFromZoomIdUseCase
import app.retry.retrySingle
import com.gallaza.gallazaSdk.liveness.idcheck.domain.models.LivenessEnrollmentResponseModel
import io.reactivex.rxjava3.core.Single
import results.ZoomResult

class LivenessEnrollmentUseCase internal constructor(
  private val apiService: EnrollmentApiService,
  private val prepareZipFromZoomIDUseCase: PrepareZipFromZoomIdUseCase,
  private val gallazaInternalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase,
) {
  fun enrollLiveness(
    authToken: String,
    zoomSessionResult: JalvoLiaSessionResult,
    externalDatabaseRefID: String,
    notifyHandler: Boolean
  ): Single<LivenessEnrollmentResponseModel> {
    val livenessRequest =
      LivenessEnrollmentModel(
        authToken,
        zoomSessionResult.sessionId,
        zoomSessionResult.faceScanBase64,
        zoomSessionResult.auditTrailCompressedBase64,
        zoomSessionResult.lowQualityAuditTrailCompressedBase64[0],
        externalDatabaseRefID
      )

    if (notifyHandler) {
      prepareZipFromZoomIDUseCase.onZoomSessionResult(ZoomResult.ZoomFaceScanResult(zoomSessionResult))
    }

    // Logged when this method runs, not when the returned Single is subscribed.
    gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - liveliness/enrollment/v4")
    return apiService.enrollUserLiveness(livenessRequest).retrySingle(false)
  }
}
