/*
 * An identification result is either empty or carries one authentication result, and the sealed
 * class keeps these two cases closed.
 */
package com.gallaza.gallazaSdk.identificationresults.domain.models

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal

sealed class IdentificationResultResponse {
    object EmptyData : IdentificationResultResponse()

    data class IdentificationResultResponseData(
        val data: AuthenticationResultResponseInternal,
    ) : IdentificationResultResponse()
}
