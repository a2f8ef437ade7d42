/*
 * Handles a picked file URI. It reads the file as base64 and stores that as the current question's
 * answer under "value". It records the file's name for that question and redraws the question's
 * row. It then clears the adapter's current question.
 */
package ui

import android.net.Uri
import app.support.FileUtils
import answer.AnswerValue

internal class ImagePickedHandler(private val fragment: QuestionnaireFragment) : Function1<Uri, Unit> {
    override fun invoke(uri: Uri) {
        val context = fragment.requireContext()
        val filePath = FileUtils.getFileName(context, uri)
        // The answer holds the file content (base64); its name is kept for the row to show.
        val fileContent = fragment.gallazaMainViewModel.internalStorageManager.readAsBase64(uri)
        val currentQuestion = fragment.adapter?.getCurrentQuestion()
        // Nothing is stored unless a current question with a key is set.
        currentQuestion?.key?.let {
            fragment.gallazaMainViewModel.questionnaireUploads().fileNames()[it] = filePath
            val answer = mutableMapOf<String, AnswerValue?>()
            answer["value"] = AnswerValue.StringAnswer(fileContent)
            fragment.adapter?.getQuestionnaireCurrentAnswers()?.set(it, answer)
        }
        fragment.adapter?.let {
            it.getCurrentQuestionnaireQuestions()?.let { questions ->
                val questionPosition = questions.indexOf(currentQuestion)
                it.notifyItemChanged(questionPosition)
                it.setCurrentQuestion(null)
            }
        }
    }
}
