/*
 * These view extensions each animate one view and pair the animation with a listener that sets
 * visibility or runs a completion.
 */
package app.results.ui

import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

/**
 * The view only becomes VISIBLE at start, after the 100 ms delay; if alpha is already 1, nothing
 * visibly fades.
 */
internal fun View.fadeInView() {
    this.animate()
        .alpha(1f)
        .setDuration(700)
        .setStartDelay(100)
        .setListener(ShowOnStartListener(this))
}

internal fun ImageView.fadeOutImage(completion: () -> Unit) {
    // An AlphaAnimation changes only how the view is drawn, so HideOnEndListener sets INVISIBLE to
    // keep the image hidden afterwards.
    val animation = AlphaAnimation(1.0f, 0.0f)
    animation.interpolator = AccelerateInterpolator()
    animation.duration = 500

    animation.setAnimationListener(HideOnEndListener(this, completion))

    this.startAnimation(animation)
}

internal fun CardView.setVisibleAnimated(visible: Boolean, callback: () -> Unit) {
    val transition = AutoTransition()
    transition.setDuration(500)
    transition.addTarget(this)

    transition.addListener(TransitionEndListener(callback))

    // This cast throws if the card's parent is not a ViewGroup. beginDelayedTransition must run
    // before the visibility change so that the transition captures the starting state.
    val parent = this.parent as ViewGroup
    TransitionManager.beginDelayedTransition(parent, transition)

    this.visibility = if (visible) View.VISIBLE else View.GONE
}

internal fun ImageView.fadeInImage(completion: () -> Unit) {
    this.animate()
        .alpha(1f)
        .setDuration(500)
        .setStartDelay(100)
        .setInterpolator(AccelerateInterpolator())
        .setListener(FadeInAnimatorListener(this, completion))
}
