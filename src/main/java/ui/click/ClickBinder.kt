package ui.click

import android.view.View

/** Binds a view's clicks to an action that is given the clicked view. */
object ClickBinder {

    @JvmStatic
    fun bind(view: View, action: (View) -> Unit) {
        view.setOnClickListener { action(it) }
    }
}

/** The same binding as [ClickBinder.bind], called on the view itself. */
fun View.bind(action: (View) -> Unit) = ClickBinder.bind(this, action)
