package navigation.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import navigation.NavBackStackEntry

/**
 * On dispose, calls popBackStack on the navigator for each entry.
 */
class NavEntriesDisposable(
    private val entries: State<List<NavBackStackEntry>>,
    private val navigator: ComposeNavigator
) : DisposableEffectResult {

    override fun dispose() {
        // The list is read when dispose runs, so the entries present then are popped, not those
        // present at creation.
        entries.value.forEach { entry ->
            navigator.popBackStack(entry)
        }
    }
}
