package navigation.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import navigation.NavBackStackEntry

/**
 * Calls the content of the entry's destination within the given [AnimatedContentScope].
 */
internal class DestinationContentLambda(
    private val entry: NavBackStackEntry,
    private val scope: AnimatedContentScope,
) {
    @Composable
    operator fun invoke() {
        // Throws ClassCastException if the entry's destination is not a ComposeNavigator
        // destination.
        val destination = entry.destination as ComposeNavigator.Destination
        destination.content(scope, entry)
    }
}
