/*
 * Holds a questionnaire's answers as a three-level string-keyed map with submitted, completed and
 * verified flags, and is Parcelable through @Parcelize so it can travel in a Bundle.
 */
package app.questionnaire.answers

import android.os.Parcelable
import answer.AnswerValue
import kotlinx.parcelize.Parcelize

@Parcelize
class QuestionnaireAnswers(
    var submitted: Boolean,
    var completed: Boolean,
    var verified: Boolean,
    var questionnaireAnswers: MutableMap<String, Map<String, Map<String, AnswerValue?>>>
) : Parcelable {
    /**
     * Starts with every flag false and an empty answer map.
     */
    constructor() : this(
        submitted = false,
        completed = false,
        verified = false,
        questionnaireAnswers = mutableMapOf()
    )

    fun markVerified() {
        verified = true
    }

    fun markCompleted() {
        completed = true
    }

    fun markSubmitted() {
        submitted = true
    }
}
