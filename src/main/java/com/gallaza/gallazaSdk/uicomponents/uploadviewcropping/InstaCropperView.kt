package com.gallaza.gallazaSdk.uicomponents.uploadviewcropping

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.roundToInt

/**
 * Shows a picked image filling the view; [crop] hands on the part of it that the view shows.
 */
class InstaCropperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun setImageUri(uri: Uri) {
        setImageURI(uri)
    }

    /**
     * The visible part of the image, scaled down to fit the measure specs (an UNSPECIFIED side
     * follows the other one), goes to [callback]; null when no image is shown or the view has no
     * size yet.
     */
    fun crop(widthSpec: Int, heightSpec: Int, callback: (Bitmap?) -> Unit) {
        if (drawable == null || width == 0 || height == 0) {
            callback(null)
            return
        }
        val visible = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(visible)
        canvas.translate(-scrollX.toFloat(), -scrollY.toFloat())
        draw(canvas)

        var scale = 1f
        if (View.MeasureSpec.getMode(widthSpec) != View.MeasureSpec.UNSPECIFIED) {
            scale = minOf(scale, View.MeasureSpec.getSize(widthSpec).toFloat() / width)
        }
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.UNSPECIFIED) {
            scale = minOf(scale, View.MeasureSpec.getSize(heightSpec).toFloat() / height)
        }
        if (scale >= 1f) {
            callback(visible)
            return
        }
        val scaled = Bitmap.createScaledBitmap(
            visible,
            (width * scale).roundToInt().coerceAtLeast(1),
            (height * scale).roundToInt().coerceAtLeast(1),
            true
        )
        visible.recycle()
        callback(scaled)
    }
}
