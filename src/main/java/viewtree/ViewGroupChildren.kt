package viewtree

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/** Static form of core-ktx's [children]: the group's direct children. */
object ViewGroupChildren {

    fun children(group: ViewGroup): Sequence<View> = group.children
}
