/*
 * An animator listener that sets the view to VISIBLE as its animation starts; it does nothing when
 * the animation ends.
 */
package app.results.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class ShowOnStartListener(
    private val view: View,
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)

        view.visibility = View.VISIBLE
    }

}
