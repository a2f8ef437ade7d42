/*
 * Requests partner info with the stored user's auth token and retries through retrySingle. Only
 * the start of the request is logged here; nothing in this class logs its finish or failure.
 */
package app.gallaza.steps

import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfoDTO
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import app.retry.retrySingle
import io.reactivex.rxjava3.core.Single
import userdetails.StoreUserDetails

class PartnerInfoRepository(
    private val apiService: APIService,
    private val storeUserDetails: StoreUserDetails ,
    private val loggingUseCase: GallazaInternalLoggingHandlerUseCase?
) {

    fun fetchPartnerInfo(): Single<PartnerInfoDTO> {
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - partner/info")
        // The token is read when fetchPartnerInfo runs, so each call uses whatever token the
        // stored user details hold at that moment.
        val authTokenRequest = AuthTokenRequest(storeUserDetails.userDetails.authToken)
        return apiService.getPartnerInfo(authTokenRequest).retrySingle(false)
    }
}
