/*
 * Places the fragment's preview image once, after the parent view's first layout, using the same
 * size, margins and alpha as FaceAuthFragment.onViewCreated.
 */
package faceauth.ui

import android.view.View
import android.widget.LinearLayout
import app.geometry.DensityUtils

class OverlayLayoutListener(private val fragment: FaceAuthFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Removed first so that later layout passes do not add the image again.
        v.removeOnLayoutChangeListener(this)

        val layoutParams = LinearLayout.LayoutParams(
            DensityUtils.dpToPx(100), DensityUtils.dpToPx(50)
        )
        // Layout finished, so v.measuredHeight holds the parent's real height for the 85% offset.
        layoutParams.setMargins(
            DensityUtils.dpToPx(8),
            (v.measuredHeight * 0.85).toInt() - DensityUtils.dpToPx(58), 0, 0
        )
        fragment.previewImage?.layoutParams = layoutParams
        fragment.previewImage?.imageAlpha = 130
        // previewImage is read through the fragment at callback time, so it must have been set
        // before this layout pass.
        fragment.getRootLayout().addView(fragment.previewImage)
    }
}
