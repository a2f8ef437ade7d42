/*
 * Click handler hiding the soft keyboard; does nothing when the fragment has no view.
 */
package ui

import android.view.View
import util.dismissKeyboard

internal class HideKeyboardAction(private val fragment: QuestionnaireFragment) : Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.view?.let { dismissKeyboard(it) }
    }
}
