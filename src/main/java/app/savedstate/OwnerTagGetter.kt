/*
 * Returns the saved-state registry owner tagged on a view, or null when the tag is absent or of
 * another type.
 */
package app.savedstate

import com.gallaza.gallazaSdk.R
import android.view.View

internal object OwnerTagGetter : Function1<View, SavedStateRegistryOwner?> {

    override fun invoke(view: View): SavedStateRegistryOwner? =
            view.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner

}
