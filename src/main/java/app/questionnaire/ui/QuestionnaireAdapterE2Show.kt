/*
 * Ignores the clicked view and shows the date picker dialog captured at construction.
 */
package app.questionnaire.ui

import android.app.DatePickerDialog
import android.view.View

internal class QuestionnaireAdapterE2Show(private val dialog: DatePickerDialog) :
    (View) -> Unit {
    override fun invoke(it: View) {
        this.dialog.show()
    }
}
