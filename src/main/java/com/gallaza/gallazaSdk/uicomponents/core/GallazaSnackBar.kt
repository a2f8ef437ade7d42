/*
 * Builds a custom bottom bar that shows an inflated GallazaSnackBarView, configured through
 * builder calls on the companion. Callers set text with withText and colors with withColors, then
 * call make. make finds a parent container, inflates the content, applies the stored settings and
 * wires the action button to dismiss the bar. The stored settings are cleared only when a bar is
 * dismissed, so any make call before then reuses them.
 */
package com.gallaza.gallazaSdk.uicomponents.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.gallaza.gallazaSdk.R

class GallazaSnackBar(parent: ViewGroup, content: GallazaSnackBarView) :
    BaseTransientBottomBar<GallazaSnackBar>(parent, content, content) {

    /**
     * The bar's own background and padding are cleared so that only the inflated content view sets
     * its look.
     */
    init {
        getView().setBackgroundColor(
            ContextCompat.getColor(view.context, android.R.color.transparent)
        )
        getView().setPadding(0, 0, 0, 0)
    }

    companion object {

        /**
         * These settings live in the companion, so every caller shares them until a dismissal
         * resets them.
         */
        private var text: Int? = null
        private var textColor: Int? = null
        private var backgroundColor: Int? = null

        fun withText(@StringRes text: Int): Companion {
            this@Companion.text = text
            return this@Companion
        }

        fun withColors(
            @ColorRes backgroundColor: Int,
            @ColorRes textColor: Int
        ): Companion {
            this@Companion.backgroundColor = backgroundColor
            this@Companion.textColor = textColor
            return this@Companion
        }

        fun make(view: View): GallazaSnackBar? {

            var parent: ViewGroup? = null
            var parentView: View? = view

            // Walk up to the nearest CoordinatorLayout or the window's content frame
            while (parentView != null) {
                if (parentView is CoordinatorLayout) {
                    parent = parentView
                    break
                } else if (parentView is FrameLayout) {
                    if (parentView.id == android.R.id.content) {
                        parent = parentView
                        break
                    } else {
                        // A plain FrameLayout is kept as a fallback and the walk goes on, so the
                        // outermost one wins if no CoordinatorLayout or content frame is found.
                        parent = parentView
                    }
                }

                parentView = if (parentView?.parent is View) {
                    parentView.parent as View
                } else {
                    null
                }
            }

            // Returns null when neither the view nor any ancestor is a CoordinatorLayout or
            // FrameLayout.
            if (parent == null) return null

            val content = LayoutInflater.from(view.context)
                .inflate(R.layout.gallaza_fancy_snackbar, parent, false) as GallazaSnackBarView

            // Colors are applied only when both are set, which withColors always does together.
            if (backgroundColor != null && textColor != null) {
                content.setupColors(backgroundColor!!, textColor!!)
            }

            text?.let(content::setupText)

            val fancyBar = GallazaSnackBar(parent, content)
            content.setupButton { fancyBar.dismiss() }

            fancyBar.addCallback(object : BaseTransientBottomBar.BaseCallback<GallazaSnackBar>() {

                override fun onDismissed(transientBottomBar: GallazaSnackBar, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    // Resetting here keeps this bar's settings from carrying into the next bar
                    // that make builds.
                    text = null
                    textColor = null
                    backgroundColor = null
                }

                override fun onShown(transientBottomBar: GallazaSnackBar) {
                    super.onShown(transientBottomBar)
                }
            })

            return fancyBar
        }
    }

}
