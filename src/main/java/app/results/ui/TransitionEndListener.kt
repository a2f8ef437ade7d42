/*
 * A transition listener that runs the given completion when the transition ends and ignores every
 * other transition event.
 */
package app.results.ui

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

internal class TransitionEndListener(
    private val completion: () -> Unit,
) : TransitionListenerAdapter() {

    override fun onTransitionEnd(transition: Transition) {
        completion()
    }

}
