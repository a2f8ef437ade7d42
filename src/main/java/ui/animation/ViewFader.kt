/*
 * Fades a view in by animating its alpha from 0 to 1 over 300 milliseconds.
 */
package ui.animation

import android.animation.ObjectAnimator
import android.view.View

object ViewFader {

    fun fadeIn(view: View) {
        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
            .apply {
                duration = 300
            }
            ?.start()
    }

}
