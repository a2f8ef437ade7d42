/*
 * Runnable that, when run, passes its captured list of views to F_2.c together with the value 4.
 */
package app.fragment.transition

import android.view.View
import androidx.fragment.app.F_2

internal class TransitioningViewsRunnable(private val transitioningViews: ArrayList<View>) :
    Runnable {
    override fun run() {
        F_2.c(4, transitioningViews)
    }
}
