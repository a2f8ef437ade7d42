/*
 * Posts a questionnaire through APIService and wraps the request in retrySingle. The scanRef comes
 * from the partner info, and the bearer header is built from the stored auth token.
 */
package questionnaire.api

import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireSubmissionModel
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import app.retry.retrySingle
import userdetails.IdentificationUserDetailsService
import userdetails.StoreUserDetails
import app.support.AuthHeaders.bearerHeader

internal class QuestionnaireSubmitterImpl(
    private val apiService: APIService,
    private val storeUserDetails: StoreUserDetails,
    private val loggingHandler: GallazaInternalLoggingHandlerUseCase?,
    private val scanRefProvider: IdentificationUserDetailsService?
) : QuestionnaireSubmitter {
    override fun submitQuestionnaire2(questionnaire: QuestionnaireSubmissionModel): Single<ResponseBody> {
        // Logs when the Single is built, before any subscription; nothing is logged when the
        // logging handler is null.
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "startedPost - identification/identifications"
        )
        // Precondition: scanRefProvider must be non-null, since !! throws NullPointerException
        // here before any request is built.
        val scanRef = scanRefProvider!!.getPartnerInfo().scanRef
        // The token and the scanRef are both read on each call.
        val authorizationHeader = bearerHeader(storeUserDetails.userDetails.authToken)
        return apiService.submitQuestionnaire(
            scanRef,
            questionnaire,
            authorizationHeader
        ).retrySingle(false)
    }
}
