package app.savedstate

import com.gallaza.gallazaSdk.R
import android.view.View

// Walks up the view hierarchy and returns the first owner stored as a view tag
fun View.findViewTreeSavedStateRegistryOwner(): SavedStateRegistryOwner? {
    // Starts at this view, so its own tag wins over any ancestor's.
    return generateSequence(this, ParentViewGetter).mapNotNull(OwnerTagGetter).firstOrNull()
}

/**
 * Passing null clears the owner tag on this view.
 */
fun View.setViewTreeSavedStateRegistryOwner(owner: SavedStateRegistryOwner?) {
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
