package viewtree

import android.view.View
import androidx.core.view.allViews

/** Static form of core-ktx's [allViews]: the view and all its descendants. */
object ViewTree {

    fun allViews(view: View): Sequence<View> = view.allViews
}
