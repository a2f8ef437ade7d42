/*
 * Ignores the clicked view and shows the time picker dialog captured at construction.
 */
package app.questionnaire.ui

import android.app.TimePickerDialog
import android.view.View

internal class QuestionnaireAdapterO2Show(private val dialog: TimePickerDialog) :
    (View) -> Unit {
    override fun invoke(it: View) {
        this.dialog.show()
    }
}
