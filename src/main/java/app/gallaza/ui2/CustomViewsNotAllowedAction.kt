/*
 * Closes the owner's custom-view dialog if there is one, then shows a fixed notice, for use as a
 * view click handler.
 */
package app.gallaza.ui2

import android.view.View

internal class CustomViewsNotAllowedAction(
    internal val owner: MainActivity2,
) : (View) -> Unit {
    override fun invoke(view: View) {
        MainActivity2.getCustomViewDialog(owner)?.dismiss()
        owner.showMessage("Custom Views Are Not Allowed")
    }
}
