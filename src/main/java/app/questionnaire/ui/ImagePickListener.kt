/*
 * Dismisses the dialog, then launches the image picker through the view model's document picker;
 * nothing is launched when that picker is null.
 */
package app.questionnaire.ui

import android.content.DialogInterface

internal class ImagePickListener(private val adapter: QuestionnaireAdapter) :
    (DialogInterface, Int) -> Unit {
    override fun invoke(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
        this.adapter.mainViewModel.getDocumentPicker()?.launchImagePicker(this.adapter.context, 106)
    }
}
