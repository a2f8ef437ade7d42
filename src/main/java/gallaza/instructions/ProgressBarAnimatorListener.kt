/*
 * Resets the progress bar to zero, animated, whenever the animation it watches ends, including
 * after cancel.
 */
package gallaza.instructions

import android.animation.Animator
import android.widget.ProgressBar

class ProgressBarAnimatorListener(private val progressBar: ProgressBar) : Animator.AnimatorListener {

	override fun onAnimationStart(animation: Animator) {}

	override fun onAnimationEnd(animation: Animator) {
		progressBar.setProgress(0, true)
	}

	override fun onAnimationCancel(animation: Animator) {}

	override fun onAnimationRepeat(animation: Animator) {}
}
