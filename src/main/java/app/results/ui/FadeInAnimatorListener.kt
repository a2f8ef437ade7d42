/*
 * An animator listener that makes the ImageView visible when the animation starts and runs the
 * completion when it ends; fadeInImage uses it.
 */
package app.results.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView

internal class FadeInAnimatorListener(
    private val view: ImageView,
    private val completion: () -> Unit,
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        completion()
    }

}
