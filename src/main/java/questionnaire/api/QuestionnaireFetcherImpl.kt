/*
 * Fetches the questionnaire for a scanRef from APIService and wraps the call in retrySingle. The
 * request carries a bearer header built from the stored user auth token.
 */
package questionnaire.api

import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireList
import io.reactivex.rxjava3.core.Single
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import app.retry.retrySingle
import userdetails.StoreUserDetails
import app.support.AuthHeaders.bearerHeader

internal class QuestionnaireFetcherImpl(
    private val apiService: APIService,
    private val storeUserDetails: StoreUserDetails,
    private val loggingHandler: GallazaInternalLoggingHandlerUseCase?
) : QuestionnaireFetcher {
    override fun fetchQuestionnaire2(scanRef: String): Single<QuestionnaireList> {
        // Logged when the Single is built, not when it is subscribed; a null logging handler skips
        // the log.
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - identification/identifications"
        )
        // The token is read again on each call, so the latest stored value is used.
        val authorizationHeader = bearerHeader(storeUserDetails.userDetails.authToken)
        return apiService.fetchQuestionnaire(
            scanRef,
            authorizationHeader
        ).retrySingle(false)
    }
}
