package questionnaire.api

import actions.RegularFlowAction

/**
 * Loads the questionnaire for the given scanRef as a RegularFlowAction.
 */
interface QuestionnaireFetcher {
    fun fetchQuestionnaire2(scanRef: String): RegularFlowAction
}
