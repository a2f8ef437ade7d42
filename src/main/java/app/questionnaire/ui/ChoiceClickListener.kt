package app.questionnaire.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import app.questionnaire.values.AnswerValue
import app.tasks.CameraOpenedTask
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionChoice

class ChoiceClickListener(
    private val fragment: QuestionnaireAdapter,
    private val holder: QuestionnaireAdapter.RadioViewHolder,
    private val choice: QuestionChoice
) : View.OnClickListener {
    /**
     * Marks a required question valid, stores the chosen key as its answer, refreshes dependent
     * questions, then posts a delayed task.
     */
    override fun onClick(view: View) {
        val question = fragment.questions?.get(holder.c())
        if (question?.required == true) {
            fragment.validityByKey[question.key] = true
        }
        val key = fragment.questions?.get(holder.c())?.key
        if (key != null) {
            // Replaces any earlier answer for this question with a single "value" entry.
            fragment.answers[key] = mutableMapOf("value" to AnswerValue.StringAnswer(choice.key))
        }
        fragment.updateDependentQuestions(question, holder.c())
        // Runs on the main thread 150 ms after the click.
        Handler(Looper.getMainLooper()).postDelayed(CameraOpenedTask(fragment, 15), 150)
    }

}
