/*
 * Reacts to each finished edit of a URL question's field, with the question found by the holder's
 * adapter position. It recomputes that question's validity and switches the field between normal
 * and error styling. It then stores or removes the answer and publishes the overall validity at
 * once.
 */
package app.questionnaire.ui

import com.gallaza.gallazaSdk.R
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import androidx.core.content.ContextCompat
import answer.AnswerValue
import events.Event

class UrlTextWatcher(
    private val adapter: QuestionnaireAdapter,
    private val holder: QuestionnaireAdapter.UrlViewHolder
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        val questionAdapter = adapter
        val urlHolder = holder

        val questions = questionAdapter.getCurrentQuestionnaireQuestions()
        val currentQuestion = questions?.get(urlHolder.adapterPosition)
        // A required question is valid only when the text is non-empty and matches
        // Patterns.WEB_URL, while an optional one is also valid when empty; empty text gives false
        // when required and true when optional.
        if (currentQuestion?.required == true) {
            questionAdapter.getQuestionnaireCurrentValidity()[currentQuestion.key] =
                urlHolder.editText.text.isNotEmpty() && Patterns.WEB_URL.matcher(urlHolder.editText.text)
                    .matches()
        } else {
            questionAdapter.getQuestionnaireCurrentValidity()[currentQuestion?.key] =
                urlHolder.editText.text.isEmpty() || Patterns.WEB_URL.matcher(urlHolder.editText.text)
                    .matches()
        }

        // The styling ignores whether the question is required: empty text never shows the error,
        // and non-empty text that fails the pattern always does.
        if (urlHolder.editText.text.isNotEmpty() && !Patterns.WEB_URL.matcher(urlHolder.editText.text)
                .matches()
        ) {
            urlHolder.editText.background =
                ContextCompat.getDrawable(questionAdapter.context, R.drawable.bg_error_edit_text)
            urlHolder.errorView.visibility = View.VISIBLE
        } else {
            urlHolder.editText.background =
                ContextCompat.getDrawable(questionAdapter.context, R.drawable.bg_edit_text)
            urlHolder.errorView.visibility = View.INVISIBLE
        }

        val currentQuestion1 = questionAdapter.getCurrentQuestionnaireQuestions()?.get(urlHolder.adapterPosition)
        val key = currentQuestion1?.key
        if (key != null) {
            // Clearing the field removes the answer entry instead of storing an empty string.
            if (urlHolder.editText.text.isNotEmpty()) {
                questionAdapter.getQuestionnaireCurrentAnswers()[key] =
                    linkedMapOf<String, AnswerValue?>("value" to AnswerValue.StringAnswer(urlHolder.editText.text.toString()))
            } else {
                questionAdapter.getQuestionnaireCurrentAnswers().remove(key)
            }
        }
        // Published on every edit; true only when no question's stored validity is false.
        questionAdapter.getQuestionnaireValidity().value = Event(!questionAdapter.getQuestionnaireCurrentValidity().containsValue(false))
    }
}
