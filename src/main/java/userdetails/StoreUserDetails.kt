package userdetails

import answer.AnswerValue
import app.questionnaire.answers.QuestionnaireAnswers
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2

/** Holds the settings the session was started with; requests read their auth token from it. */
class StoreUserDetails {

    var userDetails: GallazaSettingsV2 = GallazaSettingsV2()

    /** The session's internal settings, set by init; its answers leave out image answers. */
    var internalSettings: QuestionnaireAnswers = QuestionnaireAnswers()
        private set

    /** Questionnaire answers by section, then question, image answers included. */
    private val questionnaireAnswers = LinkedHashMap<String, Map<String, Map<String, AnswerValue>>>()

    fun init(settings: GallazaSettingsV2, internalSettings: QuestionnaireAnswers) {
        userDetails = settings
        this.internalSettings = internalSettings
    }

    /** The live map: a section written into it is kept. */
    fun getQuestionnaireAnswers(): MutableMap<String, Map<String, Map<String, AnswerValue>>> = questionnaireAnswers

    /** Replaces every section with those given. */
    fun setQuestionnaireAnswers(answers: Map<String, Map<String, Map<String, AnswerValue>>>) {
        questionnaireAnswers.clear()
        questionnaireAnswers.putAll(answers)
    }
}
