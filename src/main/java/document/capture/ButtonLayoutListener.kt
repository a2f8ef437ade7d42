/*
 * Places the fragment's overlay image after the first layout of a view and then adds it to the
 * root layout.
 */
package document.capture

import android.view.View
import android.widget.LinearLayout
import app.geometry.DensityUtils

class ButtonLayoutListener(private val fragment: SydeVioFragment2) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Unregistering first makes this run once, even if the view lays out again.
        view.removeOnLayoutChangeListener(this)
        val params = LinearLayout.LayoutParams(DensityUtils.dpToPx(100), DensityUtils.dpToPx(50))

        val overlayHeight = (view.measuredHeight * 0.85).toInt()
        // The margin is measured from 85% of the view's height. For a view 1000px tall, the top
        // margin is 850px minus 58dp, and the 50dp-tall box then ends 8dp above that mark.
        params.setMargins(DensityUtils.dpToPx(8), overlayHeight - DensityUtils.dpToPx(58), 0, 0)

        fragment.overlayImage?.layoutParams = params
        fragment.overlayImage?.imageAlpha = 130
        // Android throws if the image already has a parent.
        fragment.rootLayout.addView(fragment.overlayImage)
    }
}
