/*
 * Lambda-typed callback that hides the layout as INVISIBLE, so it still takes up space.
 */
package app.gallaza.flow2

import androidx.constraintlayout.widget.ConstraintLayout

class HideLayoutCallback(private val layout: ConstraintLayout) : () -> Unit {
    override fun invoke() {
        layout.visibility = android.view.View.INVISIBLE
    }
}
