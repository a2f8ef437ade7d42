/*
 * Requests a liveness session token for the given auth token and maps the reply through
 * SessionTokenMapper, so a missing token arrives as an empty string. The event is logged when the
 * method is called, and the request Single is wrapped by retrySingle(false) before mapping.
 */
package gallaza.liveness

import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import app.retry.retrySingle
import io.reactivex.rxjava3.core.Single
import session.SessionTokenResponse

class SessionTokenUseCase(
  private val apiService: APIService,
  private val gallazaInternalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase,
) {
  fun fetchSessionToken(authToken: String): Single<SessionTokenResponse> {
    gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - liveliness/session-token/v3")
    val request = AuthTokenRequest(authToken)
    return apiService.getSessionTokenLiveness(request).retrySingle(false).map(SessionTokenMapper)
  }
}
