package com.gallaza.gallazaSdk.uicomponents.identificationresults

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Draws rings that grow from the centre and fade out, over and over, while a result step is
 * loading. With clear-memory enabled the animator is dropped when the view leaves the window.
 */
class GallazaPulsatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0xFF1565C0.toInt()
    }
    private var animator: ValueAnimator? = null
    private var progress = 0f
    private var clearMemory = false

    val isStarted: Boolean
        get() = animator?.isStarted == true

    fun setEnabledToClearMemory(enabled: Boolean) {
        clearMemory = enabled
    }

    fun start() {
        if (isStarted) return
        animator = (animator ?: ValueAnimator.ofFloat(0f, 1f).apply {
            duration = PULSE_DURATION
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
        }).also { it.start() }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isStarted) return
        val maxRadius = minOf(width, height) / 2f
        // Rings follow each other at equal steps of the same cycle.
        for (ring in 0 until RING_COUNT) {
            val phase = (progress + ring.toFloat() / RING_COUNT) % 1f
            paint.alpha = ((1f - phase) * 255).toInt()
            canvas.drawCircle(width / 2f, height / 2f, maxRadius * phase, paint)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (clearMemory) {
            animator?.cancel()
            animator?.removeAllUpdateListeners()
            animator = null
        }
    }

    private companion object {
        const val PULSE_DURATION = 2000L
        const val RING_COUNT = 3
    }
}
