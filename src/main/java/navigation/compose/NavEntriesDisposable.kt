package navigation.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator

/**
 * On dispose, completes each entry's transition on the navigator.
 */
class NavEntriesDisposable(
    private val entries: State<List<NavBackStackEntry>>,
    private val navigator: ComposeNavigator
) : DisposableEffectResult {

    override fun dispose() {
        // The list is read when dispose runs, so the entries present then are completed, not those
        // present at creation.
        entries.value.forEach { entry ->
            navigator.onTransitionComplete(entry)
        }
    }
}
