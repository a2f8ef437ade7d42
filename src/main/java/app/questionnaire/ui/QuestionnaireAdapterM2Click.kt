package app.questionnaire.ui

import android.view.View
import util.dismissKeyboard

internal class QuestionnaireAdapterM2Click(private val view: View) :
    (View) -> Unit {
    /**
     * Ignores the clicked view and hides the keyboard from the view captured at construction.
     */
    override fun invoke(it: View) {
        dismissKeyboard(this.view)
    }
}
