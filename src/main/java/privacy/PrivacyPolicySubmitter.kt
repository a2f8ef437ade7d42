package privacy

import app.support.AuthHeaders
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.features.privacypolicy.domain.models.SubmitPrivacyPolicy
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody

/** Sends the accepted privacy policy with the session's auth token as a bearer header. */
class PrivacyPolicySubmitter(
    private val apiService: APIService,
    private val settings: GallazaSettingsV2,
    private val loggingHandler: GallazaInternalLoggingHandlerUseCase,
) {
    fun submit(submitPrivacyPolicy: SubmitPrivacyPolicy): Single<ResponseBody> {
        loggingHandler.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - identification/submit-privacy-policy"
        )
        // The token is read at call time, so a token set after construction is used.
        return apiService.submitPrivacyPolicy(submitPrivacyPolicy, AuthHeaders.bearerHeader(settings.authToken))
    }
}
