package navigation.compose

import androidx.compose.animation.core.SeekableTransitionState
import androidx.navigation.NavBackStackEntry

/**
 * Seeks the [SeekableTransitionState] to a positive [fraction], or snaps it
 * to [targetEntry] when [fraction] is zero.
 */
internal suspend fun seekTransition(
    fraction: Float,
    seekState: SeekableTransitionState<NavBackStackEntry>,
    targetEntry: NavBackStackEntry
) {
    // Negative and NaN fractions fail both checks, so the transition is left untouched.
    if (fraction > 0.0f) {
        seekState.seekTo(fraction)
    } else if (fraction == 0.0f) {
        seekState.snapTo(targetEntry)
    }
}
