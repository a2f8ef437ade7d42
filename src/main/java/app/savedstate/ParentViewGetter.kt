/*
 * Returns the view's parent when it is a View, otherwise null.
 */
package app.savedstate

import android.view.View

internal object ParentViewGetter : Function1<View, View?> {

    override fun invoke(view: View): View? =
            view.parent as? View

}
