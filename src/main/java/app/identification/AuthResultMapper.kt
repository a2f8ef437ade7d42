/*
 * Exposes ResultMapper.map as one shared Function1, so the conversion from an authentication
 * result DTO to the internal result can be passed as a plain function.
 */
package app.identification

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternalDTO
import mappers.ResultMapper

internal object AuthResultMapper : Function1<AuthenticationResultResponseInternalDTO, AuthenticationResultResponseInternal> {
    override fun invoke(dto: AuthenticationResultResponseInternalDTO): AuthenticationResultResponseInternal =
        ResultMapper.map(dto)
}
