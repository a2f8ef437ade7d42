/*
 * Binds a SavedStateRegistry to an owner's lifecycle and forwards restore and save bundles to it.
 * restore attaches on first use, which needs the lifecycle still INITIALIZED, and restore must run
 * before the owner reaches STARTED.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle

class SavedStateController(private val owner: SavedStateRegistryOwner) {
    val savedStateRegistry = SavedStateRegistry()
    private  var isRestored: Boolean = false

    fun attach() {
        val lifecycle = owner.getLifecycle()
        check(lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }

        lifecycle.addObserver(RestartObserver(owner))

    savedStateRegistry.setOwnerLifecycle(lifecycle)
    // Recorded so that a later restore skips attaching again.
    isRestored = true
    }

fun restore(saveBundle: Bundle?) {
    if (!isRestored) {
        attach()
    }
    val lifecycle = owner.getLifecycle()
    // For example, calling restore while RESUMED throws IllegalStateException, while calling it at
    // CREATED passes.
    check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) { "performRestore cannot be called when owner is " + lifecycle.currentState }
    savedStateRegistry.performRestore(saveBundle)

}

    fun save(outBundle: Bundle) {
        savedStateRegistry.performSave(outBundle)
    }

    companion object {

        fun create(owner: SavedStateRegistryOwner): SavedStateController {
            return SavedStateController(owner)
        }
    }

}
