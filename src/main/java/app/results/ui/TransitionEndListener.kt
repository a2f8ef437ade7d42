package app.results.ui

import transitions.SceneTransition
import transitions.TransitionListenerBase

internal class TransitionEndListener(
    private val completion: () -> Unit,
) : TransitionListenerBase() {

    /**
     * Only the end event is handled; completion runs once the transition finishes.
     */
    override fun onTransitionEnd(transition: SceneTransition) {
        completion()
    }

}
