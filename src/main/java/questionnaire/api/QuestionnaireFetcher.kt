package questionnaire.api

import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireList
import io.reactivex.rxjava3.core.Single

/**
 * Loads the questionnaire for the given scanRef as a Single.
 */
interface QuestionnaireFetcher {
    fun fetchQuestionnaire2(scanRef: String): Single<QuestionnaireList>
}
