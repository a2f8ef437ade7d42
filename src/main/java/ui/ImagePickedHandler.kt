package ui

import android.net.Uri
import app.support.FileUtils
import answer.AnswerValue

internal class ImagePickedHandler(private val fragment: QuestionnaireFragment) : Function1<Uri, Unit> {
    override fun invoke(uri: Uri) {
        val context = fragment.requireContext()
        val filePath = FileUtils.getFilePath(context, uri)
        // The answer holds this stored id, while the file path goes into the analyzation data.
        val uniqueId = fragment.gallazaMainViewModel.internalStorageManager.saveUri(uri)
        val currentQuestion = fragment.adapter?.currentQuestion
        currentQuestion?.key?.let {
            fragment.gallazaMainViewModel.storeDocumentAnalyzationData.filePaths[it] = filePath
            val answer = mutableMapOf<String, AnswerValue>()
            answer["value"] = AnswerValue.StringAnswer(uniqueId)
            fragment.adapter?.answers?.set(it, answer)
        }
        fragment.adapter?.let {
            it.questions?.let { questions ->
                val questionPosition = questions.indexOf(currentQuestion)
                it.notifyItemChanged(questionPosition)
                // Cleared after use, so another pick is not stored until a question is set again.
                it.currentQuestion = null
            }
        }
    }
}
