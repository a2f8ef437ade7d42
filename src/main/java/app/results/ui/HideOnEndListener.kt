/*
 * An animation listener that sets the ImageView to INVISIBLE when the view animation ends and then
 * runs the completion; its start and repeat handlers do nothing.
 */
package app.results.ui

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView

internal class HideOnEndListener(
    private val view: ImageView,
    private val completion: () -> Unit,
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        view.visibility = View.INVISIBLE
        completion()
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

}
