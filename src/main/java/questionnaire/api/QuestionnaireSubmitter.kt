package questionnaire.api

import actions.RegularFlowAction
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireSubmissionModel

/**
 * Sends a questionnaire; the implementation resolves which scan it belongs to.
 */
interface QuestionnaireSubmitter {
    fun submitQuestionnaire2(questionnaire: QuestionnaireSubmissionModel): RegularFlowAction
}
