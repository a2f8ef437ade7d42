/*
 * Click handler that treats a tap like the fragment's back press.
 */
package ui

import android.view.View

internal class DismissAction(private val fragment: QuestionnaireFragment) : Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.handleBackPress()
    }
}
