package app.view.release

import com.gallaza.gallazaSdk.R
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AbstractComposeView
import app.dispatch.DispatchReleaseListener
import viewtree.ViewGroupChildren
import viewtree.ViewTree

/**
 * Registers [listener] on this view so that it is notified by [releaseAll].
 *
 * NOTE: Listeners are notified in reverse order of registration.
 */
fun View.addListener(listener: DispatchReleaseListener) {
    // The helper creates a holder on first use, so registering always succeeds even on a view that
    // had none.
    getHolder().addListener(listener)
}

/**
 * Releases recursively all currently installed release listeners starting on this view.
 */
fun View.releaseAll() {
    // Creates an empty holder on any visited view that lacked one. Listeners stay registered, so a
    // second call notifies them again.
    ViewTree.allViews(this).forEach { it.getHolder().releaseAll() }
}

/**
 * Releases the listeners installed on the children of this group.
 */
fun ViewGroup.releaseChildren() {
    ViewGroupChildren.children(this).forEach { it.getHolder().releaseAll() }
}

/**
 * One holder per view, kept under a view tag so every helper here shares the same list.
 */
private fun View.getHolder(): ReleaseListenerHolder {
    return getTag(R.id.tag_view_release_listener_holder) as ReleaseListenerHolder?
        ?: ReleaseListenerHolder().also { setTag(R.id.tag_view_release_listener_holder, it) }
}

fun AbstractComposeView.removeComposeListener(listener: ReleaseListener) {
    getHolder().removeListener(listener)
}
