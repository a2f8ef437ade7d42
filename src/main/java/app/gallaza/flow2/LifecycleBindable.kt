package app.gallaza.flow2

import androidx.lifecycle.SavedStateHandle

/**
 * Lets an object tie its work to the activity's saved state.
 */
interface LifecycleBindable {

    fun bindLifecycle(savedStateHandle: SavedStateHandle)
}
