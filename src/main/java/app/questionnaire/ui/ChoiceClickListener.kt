/*
 * Handles a tap on a radio choice. It finds the question at the holder's current position, marks
 * that question valid if it is required, stores the choice key under "value" as its answer,
 * refreshes dependent questions, and after 150 ms posts the overall validity as an Event.
 */
package app.questionnaire.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import answer.AnswerValue
import events.Event
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionChoice

class ChoiceClickListener(
    private val fragment: QuestionnaireAdapter,
    private val holder: QuestionnaireAdapter.RadioViewHolder,
    private val choice: QuestionChoice
) : View.OnClickListener {
    override fun onClick(view: View) {
        val question = fragment.getCurrentQuestionnaireQuestions()?.get(holder.adapterPosition)
        if (question?.required == true) {
            fragment.getQuestionnaireCurrentValidity()[question.key] = true
        }
        val key = fragment.getCurrentQuestionnaireQuestions()?.get(holder.adapterPosition)?.key
        if (key != null) {
            fragment.getQuestionnaireCurrentAnswers()[key] = mutableMapOf("value" to AnswerValue.StringAnswer(choice.key))
        }
        fragment.updateDependentQuestions(question, holder.adapterPosition)
        Handler(Looper.getMainLooper()).postDelayed({
            // The result is true only when no tracked question maps to false. For example, if two
            // required keys are tracked and one is still false, false is emitted.
            fragment.getQuestionnaireValidity().value = Event(!fragment.getQuestionnaireCurrentValidity().containsValue(false))
        }, 150)
    }

}
