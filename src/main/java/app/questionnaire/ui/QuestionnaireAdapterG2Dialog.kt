/*
 * On click, looks up the question at the file holder's adapter position and records it as the
 * adapter's current question. It then shows a dialog with a hint, a title and two options. The PDF
 * option runs PdfPickListener and the gallery option runs ImagePickListener. The current question
 * is set before the dialog appears, so it is already in place when either picker is launched.
 */
package app.questionnaire.ui

import com.gallaza.gallazaSdk.R
import android.view.View
import dialog.DialogBuilders
import dialog.DialogCreator

internal class QuestionnaireAdapterG2Dialog(
    private val adapter: QuestionnaireAdapter,
    private val holder: QuestionnaireAdapter.FileViewHolder
) : (View) -> Unit {
    override fun invoke(view: View) {
        val currentQuestion = adapter.getCurrentQuestionnaireQuestions()?.get(holder.adapterPosition)
        adapter.setCurrentQuestion(currentQuestion)
        // The same adapter supplies the context and the pick listeners.
        val adapter = this.adapter
        DialogCreator.createDialog(
            DialogBuilders.buildDialogBuilder(
                adapter.context,
                R.string.questionnaire_upload_document_hint,
                R.string.questionnaire_upload_document_dialog_title,
                R.string.questionnaire_upload_document_from_pdf,
                R.string.questionnaire_upload_document_from_gallery,
                PdfPickListener(adapter),
                ImagePickListener(adapter)
            )
        )?.show()
    }
}
