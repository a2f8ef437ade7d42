/*
 * Animator listener that sets the given progress bar back to zero, with animation, when an
 * animation ends; start, cancel and repeat do nothing.
 */
package app.onboarding

import android.animation.Animator
import android.widget.ProgressBar

/**
 * Listener to reset progress bar after animation.
 */
class ProgressResetListener internal constructor(
    private val progressBar: ProgressBar
) : Animator.AnimatorListener {
    
    override fun onAnimationStart(animator: Animator) {}
    
    override fun onAnimationEnd(animator: Animator) {
        progressBar.setProgress(0, true)
    }
    
    override fun onAnimationCancel(animator: Animator) {}
    
    override fun onAnimationRepeat(animator: Animator) {}
}
