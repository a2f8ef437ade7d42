/*
 * Supplies the snackbar's content: it inflates a message, an image and an action button into
 * itself. GallazaSnackBar.make uses its setters for colors, text and the button's click action. It
 * also serves as the content callback the bar calls when animating in and out.
 */
package com.gallaza.gallazaSdk.uicomponents.core

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.ContentViewCallback
import com.gallaza.gallazaSdk.R

class GallazaSnackBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ContentViewCallback {

    private var textView: TextView

    private var imagView: ImageView

    private var button: TextView

    init {

        // This view is the inflation root, so the children attach to this ConstraintLayout and the
        // lookups below search within it.
        val view = View.inflate(context, R.layout.gallaza_fancy_snackbar_layout, this)
        textView = view.findViewById(R.id.fancyTextView)
        imagView = view.findViewById(R.id.fancyImageView)
        button = view.findViewById(R.id.fancyActionButton)

        clipToPadding = false
    }

    override fun animateContentIn(delay: Int, duration: Int) {

        val animatorSet = AnimatorSet()

        animatorSet.interpolator = OvershootInterpolator()
        animatorSet.duration = 500

        animatorSet.start()
    }

    override fun animateContentOut(delay: Int, duration: Int) {}

    /**
     * Both parameters are resolved as color resources, and the text color is applied to both the
     * message and the button.
     */
    fun setupColors(
        @ColorRes backgroundColor: Int,
        textColor: Int
    ) {
        setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
        textView.setTextColor(ContextCompat.getColor(context, textColor))
        button.setTextColor(ContextCompat.getColor(context, textColor))
    }

    fun setupText(@StringRes text: Int) {
        textView.setText(text)
    }

    fun setupButton(success: () -> Unit) {
        button.setOnClickListener {
            success()
        }
    }

}
