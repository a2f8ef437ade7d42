package app.savedstate

import app.lifecycle.LifecycleOwner

/**
 * A lifecycle owner that also exposes the registry holding its saved state.
 */
interface SavedStateRegistryOwner : LifecycleOwner {
    /**
     * Returns the [SavedStateRegistry] of this owner.
     */
    val savedStateRegistry: SavedStateRegistry
}
