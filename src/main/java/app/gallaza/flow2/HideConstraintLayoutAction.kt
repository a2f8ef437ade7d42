/*
 * Callable that sets the given layout to INVISIBLE, so the layout keeps its space.
 */
package app.gallaza.flow2

import androidx.constraintlayout.widget.ConstraintLayout

class HideConstraintLayoutAction(
    private val layout: ConstraintLayout
) : Function0<Unit> {
    override fun invoke() {
        layout.visibility = android.view.View.INVISIBLE
    }
}
