/*
 * Only onAnimationEnd acts: it sets the bar back to 0 with animation turned on. The start, cancel
 * and repeat callbacks do nothing.
 */
package faceauth.ui

import android.animation.Animator
import android.widget.ProgressBar

/**
 * Resets the progress bar to 0 once the animation ends.
 */
class ProgressResetAnimatorListener internal constructor(private val progressBar: ProgressBar) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        progressBar.setProgress(0, true)
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
