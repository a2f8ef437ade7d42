/*
 * Declares a one-method contract that posts a QuestionnaireSubmissionModel and returns the raw
 * response body as a Single.
 */
package questionnaire.api

import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireSubmissionModel

interface QuestionnaireSubmitter {
    fun submitQuestionnaire2(questionnaire: QuestionnaireSubmissionModel): Single<ResponseBody>
}
