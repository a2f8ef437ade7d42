package app.onboarding

import android.view.MotionEvent
import android.view.View

/**
 * Consumes every touch on the view it is set on, so the instruction list cannot be scrolled or
 * tapped.
 */
internal class TouchBlocker : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean = true
}
