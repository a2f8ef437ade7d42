package app.questionnaire.ui

import android.view.View
import ui.click.ClickBinder

internal class QuestionnaireAdapterF2Click(private val view: View) :
    (View) -> Unit {
    /**
     * Ignores the clicked view and binds the view captured at construction.
     */
    override fun invoke(it: View) {
        ClickBinder.bind(this.view)
    }
}
