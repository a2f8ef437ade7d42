/*
 * Maps the session-token DTO to SessionTokenResponse, turning a null token into an empty string.
 */
package gallaza.liveness

import com.gallaza.gallazaSdk.liveness.idcheck.data.models.LivenessSessionTokenResponseDTO
import session.SessionTokenResponse

internal object SessionTokenMapper : (LivenessSessionTokenResponseDTO) -> SessionTokenResponse {
  override fun invoke(dto: LivenessSessionTokenResponseDTO) =
    SessionTokenResponse(
      if (dto.sessionToken != null) {
        dto.sessionToken
      } else ""
    )
}
